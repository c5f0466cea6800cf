/*
 * Lets the user set up the players before a game. Each row shows a name field, a human or AI
 * choice, an icon for connected players and a delete button. Binding reads the Player at the
 * holder's current adapter position. Every edit is passed to NewPlayerListCallback along with that
 * position, and this adapter never changes the players list itself.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.Player;

import com.google.android.gms.common.images.ImageManager;

import java.util.ArrayList;

public final class NewPlayerAdapter
extends RecyclerView.Adapter<NewPlayerAdapter.NewPlayerViewHolder> {
    private final Context context;
    /**
     * Rows are read from this list, but it is never modified here; edits go out only through
     * callback.
     */
    private final ArrayList<Player> players;
    private final NewPlayerListCallback callback;

    public NewPlayerAdapter(Context context, ArrayList<Player> arrayList, NewPlayerListCallback newPlayerListCallback) {
        super();
        this.context = context;
        this.players = arrayList;
        this.callback = newPlayerListCallback;
    }

    public final class NewPlayerViewHolder
    extends RecyclerView.ViewHolder {
        private EditText nameField;
        private ImageView iconView;
        private RadioGroup typeGroup;
        private RadioButton humanButton;
        private RadioButton aiButton;
        private ImageButton deleteButton;
        /**
         * The watcher added by the latest bind, kept so that the next bind can remove it before it
         * attaches its own.
         */
        private TextWatcher nameWatcher;

        public NewPlayerViewHolder(View view) {
            super(view);
            View view2 = view.findViewById(R.id.playerName);
            this.nameField = (EditText)view2;
            view2 = view.findViewById(R.id.playerIcon);
            this.iconView = (ImageView)view2;
            view2 = view.findViewById(R.id.playerTypeRadioGroup);
            this.typeGroup = (RadioGroup)view2;
            view2 = view.findViewById(R.id.playerTypeHuman);
            this.humanButton = (RadioButton)view2;
            view2 = view.findViewById(R.id.playerTypeAI);
            this.aiButton = (RadioButton)view2;
            view = view.findViewById(R.id.deletePlayer);
            this.deleteButton = (ImageButton)view;
        }

        public final EditText getNameField() {
            return this.nameField;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final RadioGroup getTypeGroup() {
            return this.typeGroup;
        }

        public final RadioButton getHumanButton() {
            return this.humanButton;
        }

        public final RadioButton getAiButton() {
            return this.aiButton;
        }

        public final ImageButton getDeleteButton() {
            return this.deleteButton;
        }
    }

    @Override
    public int getItemCount() {
        return this.players.size();
    }

    @Override
    public void onBindViewHolder(final NewPlayerViewHolder newPlayerViewHolder, int position) {
        // The watcher of the holder's earlier bind is removed, so only this bind's watcher reports.
        newPlayerViewHolder.getNameField().removeTextChangedListener(newPlayerViewHolder.nameWatcher);
        // The new watcher is attached only after setText, so loading the stored name reports no
        // change to the callback.
        newPlayerViewHolder.getNameField().setText(this.players.get(newPlayerViewHolder.getAdapterPosition()).getName());
        newPlayerViewHolder.getNameField().setTextColor(ContextCompat.getColor(this.context, this.players.get(newPlayerViewHolder.getAdapterPosition()).getColorInt()));
        // Only AI players and players who are not connected can be renamed.
        newPlayerViewHolder.getNameField().setEnabled(this.players.get(newPlayerViewHolder.getAdapterPosition()).isAI() || !this.players.get(newPlayerViewHolder.getAdapterPosition()).isConnected());
        newPlayerViewHolder.nameWatcher = new TextWatcher(){

            public void afterTextChanged(Editable editable) {
                // The position is read when the text changes, so a moved row reports where it is
                // now; RecyclerView gives NO_POSITION (-1) once the row has been removed.
                NewPlayerAdapter.this.getCallback().onNameChanged(newPlayerViewHolder.getAdapterPosition(), editable.toString());
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        newPlayerViewHolder.getNameField().addTextChangedListener(newPlayerViewHolder.nameWatcher);
        newPlayerViewHolder.getTypeGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the human button counts as AI.
                NewPlayerAdapter.this.getCallback().onTypeChanged(newPlayerViewHolder.getAdapterPosition(), checkedId != R.id.playerTypeHuman);
            }
        });
        boolean iconVisible = true;
        // A connected human player cannot change type, so the choice is hidden for them
        newPlayerViewHolder.getTypeGroup().setVisibility(!this.players.get(newPlayerViewHolder.getAdapterPosition()).isAI() && this.players.get(newPlayerViewHolder.getAdapterPosition()).isConnected() ? 8 : 0);
        // These setChecked calls happen after the group listener is attached, so they can fire
        // onTypeChanged with the type the player already has.
        if (this.players.get(newPlayerViewHolder.getAdapterPosition()).isAI()) {
            newPlayerViewHolder.getAiButton().setChecked(true);
        } else if (this.players.get(newPlayerViewHolder.getAdapterPosition()).isConnected()) {
            // A connected human gets the picture at getIconUri loaded into the icon by Play
            // services' ImageManager; no radio button is checked here because the group is hidden.
            ImageManager.create(this.context).loadImage(newPlayerViewHolder.getIconView(), this.players.get(newPlayerViewHolder.getAdapterPosition()).getIconUri());
        } else {
            newPlayerViewHolder.getHumanButton().setChecked(true);
        }
        ImageView imageView = newPlayerViewHolder.getIconView();
        // The icon shows only for connected players, whatever their type.
        if (!this.players.get(newPlayerViewHolder.getAdapterPosition()).isConnected()) {
            iconVisible = false;
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        imageView.setVisibility(iconVisible ? 0 : 8);
        newPlayerViewHolder.getDeleteButton().setOnClickListener(new View.OnClickListener(){

            public final void onClick(View view) {
                // Deletion is only reported here, using the position the row has at click time.
                NewPlayerAdapter.this.getCallback().onDeleteClicked(newPlayerViewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public NewPlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_player_recyclerview_item, viewGroup, false);
        return new NewPlayerViewHolder(view);
    }

    public final NewPlayerListCallback getCallback() {
        return this.callback;
    }
}
