/*
 * Lists ScorePlayer entries as RecyclerView rows showing the name with an AI or human tag, the
 * score, the duration and the date. Creation and binding go through inflateViewHolder and
 * fillViewHolder. The adapter keeps no Context and takes one from the bound row's views instead.
 * Only the row at adapter position 0 shows the animation block.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.ScorePlayer;

import java.util.ArrayList;

public final class ScoreAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as given; its size is the row count.
     */
    private final ArrayList<ScorePlayer> scores;

    public ScoreAdapter(ArrayList<ScorePlayer> scoreList) {
        scores = scoreList;
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because holders come only from inflateViewHolder.
        fillViewHolder((ScoreViewHolder) viewHolder, position);
    }

    public void fillViewHolder(ScoreViewHolder listItem, int position) {
        // Any view of the row would do; the context is taken from a bound view because the adapter
        // stores none.
        Context context = listItem.C().getContext();

        StringBuilder name = new StringBuilder();
        // The entry is fetched again with scores.get(listItem.getAdapterPosition()) for each field rather than kept
        // in a local.
        name.append(scores.get(listItem.getAdapterPosition()).getName());
        String nameWithIA;
        if (scores.get(listItem.getAdapterPosition()).isAi()) {
            nameWithIA = name.append(" (").append(context.getString(R.string.short_ai)).append(")").toString();
        } else {
            nameWithIA = name.append(" (").append(context.getString(R.string.human)).append(")").toString();
        }

        listItem.A().setText(nameWithIA);
        // The score reuses the player_amount format string, the same one PlayerResultAdapter uses
        // for amounts.
        listItem.B().setText(context.getString(R.string.player_amount,String.valueOf(scores.get(listItem.getAdapterPosition()).getScore())));
        listItem.C().setText(context.getString(R.string.score_player_duration,String.valueOf(scores.get(listItem.getAdapterPosition()).getDuration())));
        // The date is passed to the format string as returned, without String.valueOf.
        listItem.D().setText(context.getString(R.string.score_player_date,scores.get(listItem.getAdapterPosition()).getDate()));

        // Only the first row shows the animation
        if (listItem.getAdapterPosition() == 0) {
            listItem.E().setVisibility(View.VISIBLE);
        } else {
            // Needed because holders are recycled: a holder first shown at position 0 would
            // otherwise keep the animation visible at other positions.
            listItem.E().setVisibility(View.GONE);
        }
    }

    public ScoreViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_player_recyclerview_item, viewGroup, false);
        return new ScoreViewHolder(v);
    }

    public final class ScoreViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView valueView;
        private TextView durationView;
        private TextView dateView;
        private LinearLayout animationView;

        /**
         * Each id is found once per holder; the animation id must be a LinearLayout or the cast
         * throws ClassCastException.
         */
        public ScoreViewHolder(View view) {
            super(view);
            View foundName = view.findViewById(R.id.scoreName);
            nameView = (TextView) foundName;
            View foundValue = view.findViewById(R.id.scoreValue);
            valueView = (TextView) foundValue;
            View foundDuration = view.findViewById(R.id.scoreDuration);
            durationView = (TextView) foundDuration;
            View foundDate = view.findViewById(R.id.scoreDate);
            dateView = (TextView) foundDate;
            View foundAnimation = view.findViewById(R.id.animationView);
            animationView = (LinearLayout) foundAnimation;
        }

        /**
         * A to E return the name, value, duration, date and animation views, in that order.
         */
        public final TextView A() {
            return nameView;
        }

        public final TextView B() {
            return valueView;
        }

        public final TextView C() {
            return durationView;
        }

        public final TextView D() {
            return dateView;
        }

        public final LinearLayout E() {
            return animationView;
        }
    }
}
