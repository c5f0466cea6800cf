/*
 * Lists PlayerLoto entries with a coloured name, a number field and a participation label. Binding
 * fills the field from the player's stored number, then attaches a fresh TextWatcher. Typing then
 * writes the parsed number back into the player object, updates the label and reports the row
 * index and number through LotoNumberCallback. The watcher is added only after the field is
 * filled, so binding itself triggers no callback. Players already marked as participating, and AI
 * players, get a disabled field.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.extras.NumberParser;
import appli.remi.lapayelejeu.model.PlayerLoto;

import java.util.ArrayList;

public final class LotoPlayerAdapter extends RecyclerView.Adapter<LotoPlayerAdapter.LotoPlayerViewHolder>  {

    private final ArrayList<PlayerLoto> players;
    private final Context context;
    private final LotoNumberCallback callback;

    public LotoPlayerAdapter(@NonNull Context context,
                             @NonNull ArrayList<PlayerLoto> players,
                             @NonNull LotoNumberCallback callback) {
        this.context = context;
        this.players = players;
        this.callback = callback;
    }

    @NonNull
    @Override
    public LotoPlayerViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.loto_player_recyclerview_item, viewGroup, false);
        return new LotoPlayerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final LotoPlayerViewHolder holder, final int position) {

        final PlayerLoto player = players.get(holder.getAdapterPosition());
        holder.nameView.setText(player.getName());
        holder.nameView.setTextColor(ContextCompat.getColor(context, player.getColorInt()));

        // The watcher of the holder's earlier bind is removed, so no earlier player is changed.
        holder.numberInput.removeTextChangedListener(holder.numberWatcher);
        // A stored number shows the player as taking part; null shows an empty field and the
        // non-participating label.
        if(player.getNumberChosen() != null) {
            holder.numberInput.setText(String.valueOf(player.getNumberChosen()));
            holder.participationView.setText(context.getString(R.string.loto_participate));
        } else {
            holder.numberInput.setText("");
            holder.participationView.setText(context.getString(R.string.loto_do_not_participate));
        }

        // The watcher is kept on the holder so that the next bind of this recycled row can remove
        // it first.
        holder.numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Whatever the parser returns for the new text, null included, becomes the
                // player's number and decides the label below.
                player.setNumberChosen(NumberParser.instance.parseIntOrNull(s.toString()));

                if(player.getNumberChosen() != null) {
                    holder.participationView.setText(context.getString(R.string.loto_participate));
                } else {
                    holder.participationView.setText(context.getString(R.string.loto_do_not_participate));
                }

                // The callback receives the row index from getAdapterPosition as playerId, so
                // callers match it against list order.
                callback.onNumberChanged(holder.getAdapterPosition(), player.getNumberChosen());
            }
        };
        holder.numberInput.addTextChangedListener(holder.numberWatcher);

        // Only players not yet marked as participating can edit; the AI check below then disables
        // the field for AI players whatever their state.
        holder.numberInput.setEnabled(!player.getParticipate());

        if (player.isAI()) {
            holder.numberInput.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public final LotoNumberCallback getCallback() {
        return callback;
    }

    public final class LotoPlayerViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView participationView;
        private EditText numberInput;
        /**
         * The watcher currently attached to numberInput; it is null until the first bind.
         */
        private TextWatcher numberWatcher;

        public LotoPlayerViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.playerName);
            participationView = view.findViewById(R.id.playerParticipation);
            numberInput = view.findViewById(R.id.playerNumber);
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getParticipationView() {
            return participationView;
        }

        public final EditText getNumberInput() {
            return numberInput;
        }

    }
}
