/*
 * Turns a list of PlayerResult entries into end-of-game rows in a RecyclerView. onCreateViewHolder
 * hands off to inflateViewHolder, which inflates one row layout and wraps it in a
 * PlayerResultViewHolder that finds its seven TextViews once. onBindViewHolder casts the holder
 * and hands off to fillViewHolder, which writes the player's name with an AI or human tag, the
 * amounts and an optional winner line. One Context serves both string lookups and color
 * resolution, and the row count is read straight from the list given to the constructor.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.PlayerResult;

import java.util.ArrayList;

public final class PlayerResultAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Held by reference as given, so the row count and contents follow whatever the caller later
     * does to this list.
     */
    private final ArrayList<PlayerResult> playerResults;

    public PlayerResultAdapter(Context context, ArrayList<PlayerResult> playerList) {
        this.context = context;
        playerResults = playerList;
    }

    @Override
    public int getItemCount() {
        return playerResults.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder comes from inflateViewHolder; the raw
        // RecyclerView.Adapter supertype is why a cast is needed here at all.
        fillViewHolder((PlayerResultViewHolder) viewHolder, position);
    }

    public void fillViewHolder(PlayerResultViewHolder listItem, int position) {
        // The row is looked up with listItem.getAdapterPosition(), not the position argument, which this method
        // leaves unused.
        PlayerResult playerResult = playerResults.get(listItem.getAdapterPosition());

        StringBuilder name = new StringBuilder();
        name.append(playerResult.getName());
        // Both branches append to the same builder, so a player named "Ana" with isAI true becomes
        // "Ana (" followed by the short_ai string and ")".
        String nameWithIA;
        if (playerResult.isAI()) {
            nameWithIA = name.append(" (").append(context.getString(R.string.short_ai)).append(")").toString();
        } else {
            nameWithIA = name.append(" (").append(context.getString(R.string.human)).append(")").toString();
        }

        listItem.A().setText(nameWithIA);
        // getColorInt must be a color resource id, since ContextCompat.getColor resolves it and
        // throws Resources.NotFoundException for an id it cannot find.
        listItem.A().setTextColor(ContextCompat.getColor(context, playerResult.getColorInt()));

        // Numbers are turned to text with String.valueOf before being slotted into the format
        // string as its argument.
        listItem.B().setText(context.getString(R.string.player_amount,String.valueOf(playerResult.getFinalAmount())));
        listItem.B().setTextColor(ContextCompat.getColor(context, playerResult.getColorInt()));

        listItem.C().setText(context.getString(R.string.finish_game_player_initial_amount,String.valueOf(playerResult.getInitialAmount())));
        listItem.D().setText(context.getString(R.string.finish_game_player_purchase_amount,String.valueOf(playerResult.getPurchaseAmount())));
        listItem.E().setText(context.getString(R.string.finish_game_player_epargne_value,String.valueOf(playerResult.getEpargneAmount())));
        listItem.F().setText(context.getString(R.string.finish_game_player_loan_refund_value,String.valueOf(playerResult.getLoanToRefund())));

        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row last used for the winner would keep showing the winner line for another player.
        if (playerResult.isWinner()) {
            listItem.G().setVisibility(View.VISIBLE);
            listItem.G().setText(context.getString(R.string.finish_game_and_the_winner_is,playerResult.getName()));
        } else {
            listItem.G().setVisibility(View.GONE);
        }
    }

    public PlayerResultViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_result_recyclerview_item, viewGroup, false);
        return new PlayerResultViewHolder(v);
    }

    public final class PlayerResultViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView amountView;
        private TextView initialAmountView;
        private TextView purchaseAmountView;
        private TextView epargneAmountView;
        private TextView loanAmountView;
        private TextView winnerView;

        public PlayerResultViewHolder(View view) {
            super(view);
            // Views are looked up once per holder rather than on each bind; a cast throws
            // ClassCastException if an id in the layout is not a TextView.
            View foundName = view.findViewById(R.id.playerName);
            nameView = (TextView) foundName;
            View foundAmount = view.findViewById(R.id.playerAmount);
            amountView = (TextView) foundAmount;
            View foundInitialAmount = view.findViewById(R.id.playerInitialAmount);
            initialAmountView = (TextView) foundInitialAmount;
            View foundPurchaseAmount = view.findViewById(R.id.playerPurchaseAmount);
            purchaseAmountView = (TextView) foundPurchaseAmount;
            View foundEpargneAmount = view.findViewById(R.id.playerEpargneAmount);
            epargneAmountView = (TextView) foundEpargneAmount;
            View foundLoanAmount = view.findViewById(R.id.playerLoanAmount);
            loanAmountView = (TextView) foundLoanAmount;
            View foundWinner = view.findViewById(R.id.playerIsWinner);
            winnerView = (TextView) foundWinner;
        }

        /**
         * A to G return, in order, the name, amount, initial amount, purchase, epargne, loan and
         * winner views.
         */
        public final TextView A() {
            return nameView;
        }

        public final TextView B() {
            return amountView;
        }

        public final TextView C() {
            return initialAmountView;
        }

        public final TextView D() {
            return purchaseAmountView;
        }

        public final TextView E() {
            return epargneAmountView;
        }

        public final TextView F() {
            return loanAmountView;
        }

        public final TextView G() {
            return winnerView;
        }
    }
}
