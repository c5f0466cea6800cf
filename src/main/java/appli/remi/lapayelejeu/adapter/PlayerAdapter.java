/*
 * Lists the players in a RecyclerView, with each row showing the player's name, amount, board
 * square and month, all tinted in the player's colour. Tapping a row passes the position it was
 * bound at to PlayerListCallback. setPlayers swaps in a new list without notifying RecyclerView,
 * so the rows change only when the caller triggers a refresh.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.model.Player;

import java.util.List;

public final class PlayerAdapter
extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder>
{
    private final Context context;
    /**
     * Not final because setPlayers replaces it, which lets the same adapter show a new list.
     */
    private List<Player> players;
    private final PlayerListCallback callback;

    public PlayerAdapter(Context context, List<Player> list, PlayerListCallback playerListCallback) {
        super();
        this.context = context;
        this.players = list;
        this.callback = playerListCallback;
    }

    public final class PlayerViewHolder
    extends RecyclerView.ViewHolder {
        private ConstraintLayout itemLayout;
        private TextView nameView;
        private TextView amountView;
        private TextView caseView;

        public PlayerViewHolder(View view) {
            super(view);
            View view2 = view.findViewById(R.id.playerRecyclerViewItem);
            this.itemLayout = (ConstraintLayout)view2;
            view2 = view.findViewById(R.id.playerName);
            this.nameView = (TextView)view2;
            view2 = view.findViewById(R.id.playerAmount);
            this.amountView = (TextView)view2;
            view = view.findViewById(R.id.playerCase);
            this.caseView = (TextView)view;
        }

        public final ConstraintLayout getItemLayout() {
            return this.itemLayout;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getAmountView() {
            return this.amountView;
        }

        public final TextView getCaseView() {
            return this.caseView;
        }
    }

    /**
     * Static accessor that lets the row's click listener reach the private callback.
     */
    public static final PlayerListCallback getCallback(PlayerAdapter playerAdapter) {
        return playerAdapter.callback;
    }

    @Override
    public int getItemCount() {
        return this.players.size();
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder playerViewHolder, final int position) {
        final Player player = this.players.get(position);
        new StringBuilder().append(player.getName());
        String typeLabel = player.isAI() ? (" (" + this.context.getString(R.string.short_ai) + ")") : (" (" + this.context.getString(R.string.human) + ")");
        typeLabel.toString();
        playerViewHolder.getNameView().setText(player.getName());
        playerViewHolder.getNameView().setTextColor(ContextCompat.getColor(this.context, player.getColorInt()));
        playerViewHolder.getAmountView().setText(this.context.getString(R.string.player_amount, String.valueOf(player.getAmount())));
        playerViewHolder.getAmountView().setTextColor(ContextCompat.getColor(this.context, player.getColorInt()));
        // The square is the short title of the BoardCase found from positionDay, and it is passed
        // together with the current month number as format arguments of player_case.
        playerViewHolder.getCaseView().setText(this.context.getString(R.string.player_case, BoardCase.Companion.fromPosition(player.getPositionDay()).getShortTitle(), String.valueOf(player.getCurrentMonth())));
        playerViewHolder.getCaseView().setTextColor(ContextCompat.getColor(this.context, player.getColorInt()));
        // position is fixed when the row is bound, so the reported index is right only while the
        // list is unchanged since the last bind.
        playerViewHolder.getItemLayout().setOnClickListener(new View.OnClickListener(){

            public final void onClick(View view) {
                PlayerAdapter.getCallback(PlayerAdapter.this).onPlayerClicked(position);
            }
        });
    }

    /**
     * Does not call notifyDataSetChanged; the caller has to do that for the new list to appear.
     */
    public final void setPlayers(List<Player> list) {
        this.players = list;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_recyclerview_item, viewGroup, false);
        return new PlayerViewHolder(view);
    }
}
