/*
 * Shows one player's mails in a RecyclerView, where each row has a picture, a label, an optional
 * amount and read or cancel buttons chosen by the kind of mail. onBindViewHolder sorts each mail
 * into gain, bill, insurance, free or bonus and builds a Runnable that changes the player's amount
 * in GameManager's shared player list. Pressing read runs that Runnable, then deletes the mail
 * from the player's mail list, rebinds every row and calls onMailsChanged. Cancel does the same
 * deletion and callback without running the Runnable.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.MailType;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Mail;
import appli.remi.lapayelejeu.model.Player;

import java.util.ArrayList;

public final class MailAdapter
extends RecyclerView.Adapter<MailAdapter.MailViewHolder>
{
    private final Context context;
    /**
     * Rows are read from this list, while removeMail deletes from the mail list of the player at
     * playerIndex in GameManager.
     */
    private ArrayList<Mail> mailList;
    /**
     * Index into GameManager's player list; every action and the insurance check read and change
     * the player at this index.
     */
    private final int playerIndex;
    private final MailListCallback callback;

    public MailAdapter(Context context, ArrayList<Mail> mailList, int playerIndex, MailListCallback mailListCallback) {
        super();
        this.context = context;
        this.mailList = mailList;
        this.playerIndex = playerIndex;
        this.callback = mailListCallback;
    }

    /**
     * Holds the row's views, looked up once by id in mail_recyclerview_item, so binding a recycled
     * row does no further lookups.
     */
    public final class MailViewHolder
    extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private TextView valueView;
        private Button readButton;
        private Button cancelButton;

        public MailViewHolder(View view) {
            super(view);
            View view2 = view.findViewById(R.id.mailImage);
            this.imageView = (ImageView)view2;
            view2 = view.findViewById(R.id.mailText);
            this.textView = (TextView)view2;
            view2 = view.findViewById(R.id.mailValue);
            this.valueView = (TextView)view2;
            view2 = view.findViewById(R.id.mailButtonRead);
            this.readButton = (Button)view2;
            view = view.findViewById(R.id.mailButtonCancel);
            this.cancelButton = (Button)view;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final TextView getValueView() {
            return this.valueView;
        }

        public final Button getReadButton() {
            return this.readButton;
        }

        public final Button getCancelButton() {
            return this.cancelButton;
        }
    }

    /**
     * Static accessors that let the anonymous listeners in onBindViewHolder reach the adapter's
     * private members.
     */
    public static final int getPlayerIndex(MailAdapter mailAdapter) {
        return mailAdapter.playerIndex;
    }

    public static final void removeMailAt(MailAdapter mailAdapter, int position) {
        mailAdapter.removeMail(position);
    }

    public static final MailListCallback getCallback(MailAdapter mailAdapter) {
        return mailAdapter.callback;
    }

    /**
     * Deletes the mail at position from the player's own mail list and then rebinds every row;
     * remove throws IndexOutOfBoundsException if position is not a valid index in that list.
     */
    private final void removeMail(int position) {
        GameManager.INSTANCE.getPlayerList().get(this.playerIndex).getMailList().remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mailList.size();
    }

    @Override
    public void onBindViewHolder(MailViewHolder mailViewHolder, final int position) {
        final Mail mail = this.mailList.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Pixels are decoded, not just the size, and with inSampleSize 2 the decoder keeps every
        // second pixel in each direction, so a 400x300 picture loads as 200x150 and uses a quarter
        // of the memory.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), mail.getImgSrcInt(), options);
        mailViewHolder.getImageView().setImageBitmap(bitmap);
        mailViewHolder.getTextView().setText(mail.getLabel());
        // Action run when the read button is pressed; does nothing unless a branch below replaces it
        Runnable action = new Runnable() {

            public final void run() {
            }
        };
        Mail.Companion companion = Mail.Companion;
        // A gain shows the amount won and hides cancel, and reading adds the value, so an amount
        // of 1000 with a value of 200 becomes 1200.
        if (companion.mailIsGain(mail)) {
            mailViewHolder.getValueView().setText(this.context.getString(R.string.mail_value_win, String.valueOf(mail.getValue())));
            mailViewHolder.getValueView().setVisibility(View.VISIBLE);
            mailViewHolder.getCancelButton().setVisibility(View.GONE);
            mailViewHolder.getReadButton().setText(this.context.getString(R.string.mail_read));
            action = new Runnable(){

                public final void run() {
                    Player player = GameManager.INSTANCE.getPlayerList().get(MailAdapter.getPlayerIndex(MailAdapter.this));
                    player.setAmount(player.getAmount() + mail.getValue());
                }
            };
        } else if (Mail.Companion.mailIsBill(mail)) {
            // A bill costs nothing when hasInsurance finds the mail's name covered by the player's
            // insurance list; in that branch the action stays the empty Runnable.
            if (!MailType.Companion.hasInsurance(mail.getName(), GameManager.INSTANCE.getPlayerList().get(this.playerIndex).getInsuranceList())) {
                mailViewHolder.getValueView().setText(this.context.getString(R.string.mail_value_lost, String.valueOf(mail.getValue())));
                mailViewHolder.getReadButton().setText(this.context.getString(R.string.mail_pay));
                action = new Runnable(){

                    public final void run() {
                        Player player = GameManager.INSTANCE.getPlayerList().get(MailAdapter.getPlayerIndex(MailAdapter.this));
                        // Subtraction has no floor, so an amount of 100 paying a bill of 300
                        // leaves -200.
                        player.setAmount(player.getAmount() - mail.getValue());
                    }
                };
            } else {
                mailViewHolder.getValueView().setText(this.context.getString(R.string.mail_free_thanks_to_assurance));
                mailViewHolder.getReadButton().setText(this.context.getString(R.string.mail_read));
            }
            mailViewHolder.getValueView().setVisibility(View.VISIBLE);
            mailViewHolder.getCancelButton().setVisibility(View.GONE);
        } else if (Mail.Companion.mailIsAssurance(mail)) {
            mailViewHolder.getValueView().setText(this.context.getString(R.string.mail_assurance_cost, String.valueOf(mail.getValue())));
            mailViewHolder.getValueView().setVisibility(View.VISIBLE);
            mailViewHolder.getCancelButton().setVisibility(View.VISIBLE);
            mailViewHolder.getReadButton().setText(this.context.getString(R.string.mail_buy));
            action = new Runnable(){

                public final void run() {
                    Player player = GameManager.INSTANCE.getPlayerList().get(MailAdapter.getPlayerIndex(MailAdapter.this));
                    player.setAmount(player.getAmount() - mail.getValue());
                    // Buying pays the cost and also stores the mail in the player's insurance
                    // list, which hasInsurance checks later bills against.
                    GameManager.INSTANCE.getPlayerList().get(MailAdapter.getPlayerIndex(MailAdapter.this)).getInsuranceList().add(mail);
                }
            };
        } else if (Mail.Companion.mailIsFree(mail)) {
            // A free mail shows no amount, and reading it changes nothing.
            action = new Runnable() {

                public final void run() {
                }
            };
            mailViewHolder.getValueView().setVisibility(View.GONE);
            mailViewHolder.getCancelButton().setVisibility(View.GONE);
            mailViewHolder.getReadButton().setText(this.context.getString(R.string.mail_read));
        } else if (Mail.Companion.mailIsBonus(mail)) {
            mailViewHolder.getValueView().setVisibility(View.GONE);
            mailViewHolder.getCancelButton().setVisibility(View.GONE);
            mailViewHolder.getReadButton().setText(this.context.getString(R.string.mail_read));
        }
        // Copied into a final local so the click listener can capture it.
        final Runnable mailAction = action;
        // The position used by both listeners is the one captured when the row was bound;
        // removeMail calls notifyDataSetChanged, so every row is bound again with fresh positions.
        mailViewHolder.getReadButton().setOnClickListener(new View.OnClickListener(){

            public final void onClick(View view) {
                mailAction.run();
                // The action runs first, then the mail is removed, and only then is the callback
                // told, so its owner sees the new amount and the shortened list together.
                MailAdapter.removeMailAt(MailAdapter.this, position);
                MailAdapter.getCallback(MailAdapter.this).onMailsChanged();
            }
        });
        mailViewHolder.getCancelButton().setOnClickListener(new View.OnClickListener(){

            public final void onClick(View view) {
                MailAdapter.removeMailAt(MailAdapter.this, position);
                MailAdapter.getCallback(MailAdapter.this).onMailsChanged();
            }
        });
    }

    @Override
    public MailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mail_recyclerview_item, viewGroup, false);
        return new MailViewHolder(view);
    }
}
