/*
 * Shows Loan items as rows with an image, a name taken from a string resource, the initial sum and
 * the monthly refund sum. Unless the adapter is read-only, each row has a refund button that only
 * forwards the row position to LoanListCallback. The adapter never changes the list itself, so the
 * owner must update the list and notify the adapter after handling a refund.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.Loan;

import java.util.List;

public final class LoanAdapter extends RecyclerView.Adapter<LoanAdapter.LoanViewHolder>  {

    /**
     * The caller's list, read by reference; changes the owner makes show only after it notifies
     * this adapter.
     */
    private List<Loan> loans;
    private final Context context;
    private final LoanListCallback callback;
    /**
     * When true, the refund button is hidden and no refund request can start from these rows.
     */
    private final boolean readOnly;

    public LoanAdapter(@NonNull Context context, @NonNull List<Loan> loanList,
                       @NonNull LoanListCallback loanListCallback, boolean readOnly) {
        this.context = context;
        this.loans = loanList;
        this.callback = loanListCallback;
        this.readOnly = readOnly;
    }

    @NonNull
    @Override
    public LoanViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.loan_recyclerview_item, viewGroup, false);
        return new LoanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final LoanViewHolder listItem, final int position) {

        final Loan loan = loans.get(position);

        listItem.image.setImageDrawable(
                ContextCompat.getDrawable(context, loan.getImgSrcInt())
        );
        // getNameId is a string resource id, resolved through the context's resources.
        listItem.title.setText(context.getString(loan.getNameId()));
        // Both amounts are turned into text and inserted into formatted string resources; for
        // example, an initial value of 2000 fills the sum-to-refund message with "2000".
        listItem.initialValueText.setText(
                context.getString( R.string.loan_sum_to_refund, String.valueOf(loan.getInitialValue()))
        );
        listItem.monthRefundText.setText(
                context.getString( R.string.loan_sum_interest, String.valueOf(loan.getMonthRefundValue()))
        );

        if (readOnly) {
            listItem.refundButton.setVisibility(View.GONE);
        } else {
            listItem.refundButton.setVisibility(View.VISIBLE);
            listItem.refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes on the position captured at bind time; the callback decides what a
                    // refund does to the list.
                    callback.onRefundRequested(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    /**
     * Caches the row's views at creation; the refund control is held as a TextView, so any
     * TextView-based view in the layout fits.
     */
    public final class LoanViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView initialValueText;
        private TextView monthRefundText;
        private TextView refundButton;

        public LoanViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.loanImage);
            title = view.findViewById(R.id.loanTitle);
            initialValueText = view.findViewById(R.id.initialValue);
            monthRefundText = view.findViewById(R.id.monthRefundValue);
            refundButton = view.findViewById(R.id.loanButtonRefund);
        }

        public final ImageView getImage() {
            return image;
        }

        public final TextView getTitle() {
            return title;
        }

        public final TextView getInitialValueText() {
            return initialValueText;
        }

        public final TextView getMonthRefundText() {
            return monthRefundText;
        }

        public final TextView getRefundButton() {
            return refundButton;
        }

    }
}
