/*
 * Converts a PurchaseType constant into a new Purchase model, copying the constant name, image id,
 * both prices, label and commission. Each call yields a separate object.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.model.Purchase;

public final class PurchaseTypeKt {
    public static final Purchase toPurchase(PurchaseType purchaseType) {
        Purchase purchase = new Purchase();
        purchase.setName(purchaseType.name());
        purchase.setImgSrcInt(purchaseType.getImgSrcInt());
        purchase.setPurchaseValue(purchaseType.getPurchaseValue());
        purchase.setSellValue(purchaseType.getSellValue());
        purchase.setLabel(purchaseType.getLabel());
        purchase.setCommission(purchaseType.getCommission());
        return purchase;
    }
}
