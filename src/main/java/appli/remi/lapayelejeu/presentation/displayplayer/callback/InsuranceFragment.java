/*
 * Shows one player's insurance list inside the player screen. The factory stores the player index
 * in the fragment arguments; onCreateView reads it back, fetches the player from the shared game
 * manager and shows either a recycler list of insurances or, for an empty list, an empty-list
 * title. onAttach requires the host activity to implement DisplayPlayerCallback. When the adapter
 * reports a removed item, the fine is added to the player's amount and the host rebuilds its tabs,
 * landing on the insurance tab again.
 */
package appli.remi.lapayelejeu.presentation.displayplayer.callback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.adapter.InsuranceAdapter;
import appli.remi.lapayelejeu.adapter.InsuranceListCallback;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;

import java.util.HashMap;

public final class InsuranceFragment extends Fragment implements InsuranceListCallback {
    /**
     * Single shared factory; newInstance builds the fragment with its player index already in the
     * arguments.
     */
    public static final InsuranceFragmentFactory factory = new InsuranceFragmentFactory();
    private HashMap viewCache;
    /**
     * Set in onAttach and used by onItemRemoved, so it stays null until the fragment is attached.
     */
    private DisplayPlayerCallback callback;
    private Player player;

    public static final class InsuranceFragmentFactory  {

        private InsuranceFragmentFactory() {
        }

        public final InsuranceFragment newInstance(int playerIndex) {
            final InsuranceFragment fragment = new InsuranceFragment();
            final Bundle args = new Bundle();
            args.putInt(ArgKeys.instance.getPlayerIndexKey(), playerIndex);
            // Fragment arguments are restored when the system recreates the fragment, unlike
            // constructor parameters, so the index survives that.
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.player_insurance_fragment, viewGroup, false);
        final Object obj = GameManager.INSTANCE.getPlayerList().get(getArguments().getInt(ArgKeys.instance.getPlayerIndexKey()));
        this.player = (Player) obj;
        // Each branch makes only its own view visible; the other keeps whatever visibility the
        // layout gives it.
        if (this.player.getInsuranceList().size() > 0) {
            View view = inflate;
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(AppResources.ViewIds.playerInsuranceRecyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            final RecyclerView recyclerView2 = (RecyclerView) view.findViewById(AppResources.ViewIds.playerInsuranceRecyclerView);
            recyclerView2.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context) getActivity()));
            // The adapter gets the player's insurance list, this fragment as the listener for
            // removals, and the AI flag.
            RecyclerView.Adapter adapter = new InsuranceAdapter(getContext(), this.player.getInsuranceList(), this, this.player.isAI());
            RecyclerView recyclerView3 = (RecyclerView) view.findViewById(AppResources.ViewIds.playerInsuranceRecyclerView);
            recyclerView3.setAdapter((RecyclerView.Adapter) adapter);
            RecyclerView recyclerView4 = (RecyclerView) view.findViewById(AppResources.ViewIds.playerInsuranceRecyclerView);
            recyclerView4.setItemAnimator((RecyclerView.ItemAnimator) new DefaultItemAnimator());
            RecyclerView recyclerView5 = (RecyclerView) view.findViewById(AppResources.ViewIds.playerInsuranceRecyclerView);
            recyclerView5.setNestedScrollingEnabled(false);
        } else {
            final TextView textView = (TextView) inflate.findViewById(AppResources.ViewIds.insuranceEmptyListTitle);
            textView.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails when the host activity does not implement DisplayPlayerCallback; it is
        // rethrown with the context's text so the cause is clear.
        try {
            this.callback = (DisplayPlayerCallback) context;
        } catch (ClassCastException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(context.toString());
            stringBuilder.append(" must implement DisplayPlayerCallback");
            throw new ClassCastException(stringBuilder.toString());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }


    @Override
    public void onItemRemoved(int fine) {
        Player player = this.player;
        // The fine is added to the amount, so a positive value raises it: an amount of 1000 and a
        // fine of 200 give 1200.
        player.setAmount(player.getAmount() + fine);
        DisplayPlayerCallback callback = this.callback;
        // The host rebuilds every tab and selects the insurance tab again, so the list is
        // recreated from the player's current data.
        callback.showInsuranceTab();
    }
}
