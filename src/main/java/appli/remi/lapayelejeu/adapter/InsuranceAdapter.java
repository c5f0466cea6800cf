/*
 * Shows a list of Mail items as insurance rows, each with an image, a label and, unless the
 * adapter is read-only, a sell button. Pressing sell opens a confirmation dialog that quotes the
 * item's sell value. Confirming removes the item from the list handed to the constructor,
 * refreshes every row and then reports the value through InsuranceListCallback. The list is held
 * by reference, so the owner of that list sees the removal; cancelling changes nothing.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.Mail;

import java.util.ArrayList;

public final class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.InsuranceViewHolder>  {

    /**
     * The same list object the caller passed in; removeItem changes it in place, and binding and
     * getItemCount read it directly.
     */
    private ArrayList<Mail> insurances;
    private final Context context;
    private final InsuranceListCallback callback;
    /**
     * When true, rows are display-only: the sell button is hidden, so no removal or callback can
     * start from this adapter.
     */
    private final boolean readOnly;

    public InsuranceAdapter(@NonNull Context context, @NonNull ArrayList<Mail> insuranceList,
                            @NonNull InsuranceListCallback insuranceListCallback, boolean readOnly) {
        this.context = context;
        this.insurances = insuranceList;
        this.callback = insuranceListCallback;
        this.readOnly = readOnly;
    }

    @NonNull
    @Override
    public InsuranceViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.insurance_recyclerview_item, viewGroup, false);
        return new InsuranceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final InsuranceViewHolder listItem, final int position) {

        // The click listener below captures this position; each removal calls
        // notifyDataSetChanged, so rows are bound again with their new positions.
        final Mail mail = insurances.get(position);

        // getImgSrcInt is used as a drawable resource id, resolved against the adapter's context.
        listItem.image.setImageDrawable(ContextCompat.getDrawable(context, mail.getImgSrcInt()));
        listItem.title.setText(mail.getLabel());

        if (readOnly) {
            listItem.sellButton.setVisibility(View.GONE);
        } else {
            listItem.sellButton.setVisibility(View.VISIBLE);
            listItem.sellButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sellValue = mail.getSellValue();
                    showSellConfirmation(sellValue, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return insurances.size();
    }

    /**
     * Builds and shows a confirm dialog whose message inserts sellValue as text. Only the positive
     * button leads to removeItem; the negative button uses the shared no-op listener, so the
     * dialog just closes.
     */
    private void showSellConfirmation(final int sellValue, final int position) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.warning))
                .setMessage(context.getString(R.string.confirmation_selle_insurance, String.valueOf(sellValue)))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        removeItem(sellValue, position);
                    }
                })
                .setNegativeButton(android.R.string.cancel, NoOpListener.instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Order matters: the item leaves the list and the rows refresh before the callback runs, so
     * the callback sees the shortened list. Example: selling position 1 of three items leaves two,
     * and onItemRemoved receives that item's sell value.
     */
    private void removeItem(int sellValue, int position) {
        insurances.remove(position);
        notifyDataSetChanged();
        callback.onItemRemoved(sellValue);
    }

    /**
     * Looks up the row's views once at creation so that every later bind reuses them without
     * calling findViewById again.
     */
    public final class InsuranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private Button sellButton;

        public InsuranceViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.insuranceImage);
            title = view.findViewById(R.id.insuranceTitle);
            sellButton = view.findViewById(R.id.sellInsuranceButton);
        }

        public final ImageView getImage() {
            return image;
        }

        public final TextView getTitle() {
            return title;
        }

        public final Button getSellButton() {
            return sellButton;
        }

    }
}
