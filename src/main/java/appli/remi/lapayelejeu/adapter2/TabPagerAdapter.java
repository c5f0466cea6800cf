/*
 * Supplies the player screen's pager with one fragment per tab, all built for the player id given
 * at construction. getItem compares the requested position with the PlayerTab positions to choose
 * a fragment kind, and the pager asks for positions from 0 up to getCount() minus one.
 */
package appli.remi.lapayelejeu.adapter2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import appli.remi.lapayelejeu.enums.PlayerTab;
import appli.remi.lapayelejeu.presentation.displayplayer.callback.EpargneFragment;
import appli.remi.lapayelejeu.presentation.displayplayer.callback.InsuranceFragment;
import appli.remi.lapayelejeu.presentation.displayplayer.callback.PlayerInformationFragment;
import appli.remi.lapayelejeu.presentation.displayplayer.callback.PlayerLoanFragment;
import appli.remi.lapayelejeu.presentation.displayplayer.callback.PlayerPurchaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {

  /**
   * Handed to every fragment's newInstance, so all five tabs show the same player.
   */
  private final int playerId;

  public TabPagerAdapter(FragmentManager fm, int playerId) {
    super(fm);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
    this.playerId = playerId;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    // The main-information position is tested first, and its fragment is also the fallback, so a
    // position that matches no PlayerTab value, such as 7, still gets an information fragment
    // instead of null.
    if (position != PlayerTab.POSITION_MAIN_INFORMATION.getPositionTabs()) {
      if (position == PlayerTab.POSITION_PURCHASE.getPositionTabs()) {
        fragment = PlayerPurchaseFragment.Companion.newInstance(playerId);
      } else if (position == PlayerTab.POSITION_LOAN.getPositionTabs()) {
        fragment = PlayerLoanFragment.Companion.newInstance(playerId);
      } else if (position == PlayerTab.POSITION_INSURANCE.getPositionTabs()) {
        fragment = InsuranceFragment.factory.newInstance(playerId);
      } else if (position == PlayerTab.POSITION_EPARGNE.getPositionTabs()) {
          fragment = EpargneFragment.Companion.newInstance(playerId);
      } else {
        fragment = PlayerInformationFragment.Companion.newInstance(playerId);
      }
    } else {
      fragment = PlayerInformationFragment.Companion.newInstance(playerId);
    }
    return fragment;
  }

  /**
   * Five matches the five fragment kinds built in getItem(). Changing one needs the other, or tabs go
   * missing or repeat the information fragment.
   */
  @Override
  public int getCount() {
    return 5;
  }

}
