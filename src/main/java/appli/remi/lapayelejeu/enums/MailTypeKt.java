/*
 * Converts a MailType constant into a new Mail model by copying each of its fields. The Mail name
 * receives the enum constant name, which MailType.Companion.findByName can resolve back.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.model.Mail;

public final class MailTypeKt {
    public static final Mail toMail(MailType mailType) {
        Mail mail = new Mail();
        mail.setName(mailType.name());
        mail.setImgSrcInt(mailType.getImageSrcInt());
        mail.setAssurance(mailType.isAssurance());
        mail.setGain(mailType.isGain());
        mail.setLabel(mailType.getLabel());
        mail.setValue(mailType.getValue());
        mail.setBonus(mailType.isBonus());
        mail.setAssuranceValue(mailType.getAssuranceValue());
        return mail;
    }
}
