/*
 * Shows a list of Purchase entries as RecyclerView rows, with an optional way to sell each one.
 * Rows are created by inflateViewHolder and filled by fillViewHolder. The clickable flag decides
 * whether the sell button is shown, and the optional PurchaseClickListener receives the row
 * position when the button is tapped. The second constructor takes a bit mask in the style of
 * Kotlin default arguments and forwards to the first.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.Purchase;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PurchaseAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<Purchase> purchases;
    /**
     * Fixed at construction; fillViewHolder reads it on each bind to show or hide the sell button.
     */
    private final boolean clickable;
    /**
     * May be null, in which case sell clicks are ignored.
     */
    private final PurchaseClickListener listener;

    public PurchaseAdapter(Context context, List<Purchase> purchaseList, PurchaseClickListener listener, boolean clickable) {
        this.context = context;
        purchases = purchaseList;
        this.listener = listener;
        this.clickable = clickable;
    }

    // Default-arguments entry: mask bit 4 leaves out the listener, mask bit 8 makes the items not clickable
    public PurchaseAdapter(Context context, List list, PurchaseClickListener purchaseClickListener, boolean clickable, int defaultMask, DefaultConstructorMarker marker) {
        // Example: mask 12 sets both bits, giving a null listener and clickable false; mask 0
        // forwards both arguments unchanged; no other bits are tested.
        this(context, list, (defaultMask & 4) != 0 ? (PurchaseClickListener) null : purchaseClickListener, (defaultMask & 8) != 0 ? false : clickable);
    }

    @Override
    public int getItemCount() {
        return purchases.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        fillViewHolder((PurchaseViewHolder) viewHolder, position);
    }

    public void fillViewHolder(PurchaseViewHolder listItem, final int position) {
        // Unlike the other two adapters, the row is looked up with the position argument rather
        // than getAdapterPosition.
        Purchase purchase = purchases.get(position);
        // getImgSrcInt is used as a drawable resource id.
        listItem.A().setImageDrawable(ContextCompat.getDrawable(context,purchase.getImgSrcInt()));
        listItem.B().setText(purchase.getLabel());
        listItem.C().setText(context.getString(R.string.purchase_value,String.valueOf(purchase.getPurchaseValue())));
        listItem.D().setText(context.getString(R.string.purchase_sell_value,String.valueOf(purchase.getSellValue())));
        listItem.E().setText(context.getString(R.string.purchase_commission,String.valueOf(purchase.getCommission())));

        // A new click listener is set on every bind, replacing the one from the holder's previous
        // row; it captures the position of this bind and passes that to onSellClick.
        if (clickable) {
            listItem.F().setVisibility(View.VISIBLE);
            listItem.F().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PurchaseClickListener purchaseClickListener = listener;
                    if (purchaseClickListener != null) {
                        purchaseClickListener.onSellClick(position);
                    }
                }
            });
        } else {
            listItem.F().setVisibility(View.GONE);
        }
    }

    public PurchaseViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_recyclerview_item, viewGroup, false);
        return new PurchaseViewHolder(v);
    }

    public final class PurchaseViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView labelView;
        private TextView purchaseValueView;
        private TextView sellValueView;
        private TextView commissionView;
        private Button sellButton;

        public PurchaseViewHolder(View view) {
            super(view);
            // The sell button is cast to Button, the image to ImageView and the rest to TextView;
            // a mismatched view type in the layout throws ClassCastException.
            View foundImage = view.findViewById(R.id.purchaseImage);
            imageView = (ImageView) foundImage;
            View foundTitle = view.findViewById(R.id.purchaseTitle);
            labelView = (TextView) foundTitle;
            View foundPurchaseValue = view.findViewById(R.id.purchaseValue);
            purchaseValueView = (TextView) foundPurchaseValue;
            View foundSellValue = view.findViewById(R.id.sellValue);
            sellValueView = (TextView) foundSellValue;
            View foundCommission = view.findViewById(R.id.commissionValue);
            commissionView = (TextView) foundCommission;
            View foundSellButton = view.findViewById(R.id.sellButton);
            sellButton = (Button) foundSellButton;
        }

        /**
         * A to F return the image, label, purchase value, sell value, commission and sell button,
         * in that order.
         */
        public final ImageView A() {
            return imageView;
        }

        public final TextView B() {
            return labelView;
        }

        public final TextView C() {
            return purchaseValueView;
        }

        public final TextView D() {
            return sellValueView;
        }

        public final TextView E() {
            return commissionView;
        }

        public final Button F() {
            return sellButton;
        }
    }
}
