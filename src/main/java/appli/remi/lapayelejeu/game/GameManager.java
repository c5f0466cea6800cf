/*
 * Runs a turn-based board game over days 0 to 31 for a list of players, keeping all game state in
 * static fields reached through the single INSTANCE. startGame binds the GameActivity and either
 * restores the state written by saveState or starts fresh; for a new game, createPlayers must fill
 * the player list first. Each nextTurn call runs one of two phases chosen by nextStepIsRollDice:
 * rolling and moving the current player, or launching the activity for the reached case and
 * passing the turn. Small helpers change player balances, loans, savings, purchases, the pot and
 * the loto, while the event, mail and purchase decks are shuffled lists read from the front.
 */
package appli.remi.lapayelejeu.game;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.enums.EventType;
import appli.remi.lapayelejeu.enums.MailType;
import appli.remi.lapayelejeu.enums.MailTypeKt;
import appli.remi.lapayelejeu.enums.PurchaseType;
import appli.remi.lapayelejeu.enums.PurchaseTypeKt;
import appli.remi.lapayelejeu.enums.SavingsLevel;
import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.extras.RandomGenerator;
import appli.remi.lapayelejeu.helpers.adapters.UriDeserializer;
import appli.remi.lapayelejeu.helpers.adapters.UriSerializer;
import appli.remi.lapayelejeu.model.AIEpargneMethod;
import appli.remi.lapayelejeu.model.Loan;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.model.PlayerResult;
import appli.remi.lapayelejeu.model.Purchase;
import appli.remi.lapayelejeu.presentation.FinishGameActivity;
import appli.remi.lapayelejeu.presentation.GameActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseMailActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseStandardActivity;
import appli.remi.lapayelejeu.presentation.casegame.rules.CaseOutcomeHandler;
import appli.remi.lapayelejeu.presentation.casegame.rules.CaseRewardRules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Gère les données et les étapes du jeu
 */

public final class GameManager {

    /**
     * Activity used for strings, toasts, preferences and intents; startGame sets it, and every
     * other method that touches the UI or storage needs it set first.
     */
    private static GameActivity gameActivity;

    /**
     * A player finishes once their month counter, raised on each pass of day 31, exceeds this
     * value.
     */
    private static int monthGameDuration = 3; // en mois
    /**
     * Loto pot; contributeToLoto and increaseLoto raise it, resetLoto clears it, and getLotoValue
     * reads it clamped at zero.
     */
    private static int lotoValue = 0;

    private static ArrayList<Player> playerList = new ArrayList<>();
    /**
     * Pot paid in full to the current player when rewardCagnotte is given a roll of 6, then reset
     * to zero.
     */
    private static int cagnotte = 0;
    /**
     * Index into playerList of the player whose turn it is; it only moves on to players who have
     * not finished.
     */
    private static int currentPlayerIndex = 0;
    /**
     * nextTurn flips it after each call, and runAiTurn flips it once more when an AI case is
     * auto-played, so the next call rolls again.
     */
    private static boolean nextStepIsRollDice = true; // Est-ce que la prochaine étape est de jouer aux dés ?
    /**
     * Decks read from index 0: events and mail move the front card to the back, while purchases
     * are removed when bought or rotated and refilled by peekPurchase once empty.
     */
    private static ArrayList<EventType> eventList = new ArrayList<>();
    private static ArrayList<MailType> mailList = new ArrayList<>();
    private static ArrayList<PurchaseType> purchaseList = new ArrayList<>();

    /**
     * Texts and color resources for the previous and next step banners; updateStepTexts adds the
     * labels to the texts before display.
     */
    private static String previousStepDescription = "";
    private static String nextStepDescription = "";
    private static int previousStepColor = R.color.colorPrimaryDark;
    private static int nextStepColor = R.color.colorPrimaryDark;

    /**
     * Sole instance; its methods all work on the static fields above, so every caller shares one
     * game.
     */
    public static final GameManager INSTANCE = new GameManager();

    private GameManager() {

    }

    /**
     * Reloads each field written by saveState under the same key, deserializing with Gson and a
     * Uri adapter so player icon URIs come back; gameActivity must already be set because
     * preferences are read through it. Lists are rebuilt as fresh ArrayLists from the stored
     * arrays.
     */
    private void restoreSavedState() {

        // JSON
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();

        String restoredJSON = PreferenceStore.instance.readPreference(gameActivity, "playerListPref");
        playerList = new ArrayList<>();
        Collections.addAll(playerList, gson.fromJson(restoredJSON, Player[].class));

        String restoredLotoCurrentValue = PreferenceStore.instance.readPreference(gameActivity, "lotoCurrentValuePref");
        lotoValue = gson.fromJson(restoredLotoCurrentValue, Integer.class);

        String restoredCagnotte = PreferenceStore.instance.readPreference(gameActivity, "cagnottePref");
        cagnotte = gson.fromJson(restoredCagnotte, Integer.class);

        String restoredMonthGameDuration = PreferenceStore.instance.readPreference(gameActivity, "monthGameDurationPref");
        monthGameDuration = gson.fromJson(restoredMonthGameDuration, Integer.class);

        String restoredCurrentPlayerIndex = PreferenceStore.instance.readPreference(gameActivity, "currentPlayerIndexPref");
        currentPlayerIndex = gson.fromJson(restoredCurrentPlayerIndex, Integer.class);

        String restoredNextStepIsRollDice = PreferenceStore.instance.readPreference(gameActivity, "nextStepIsRollDicePref");
        nextStepIsRollDice = gson.fromJson(restoredNextStepIsRollDice, Boolean.class);

        String restoredEventList = PreferenceStore.instance.readPreference(gameActivity, "eventListPref");
        eventList = new ArrayList<>();
        Collections.addAll(eventList, gson.fromJson(restoredEventList, EventType[].class));

        String restoredMailList = PreferenceStore.instance.readPreference(gameActivity, "mailListPref");
        mailList = new ArrayList<>();
        Collections.addAll(mailList, gson.fromJson(restoredMailList, MailType[].class));

        String restoredPurchaseList = PreferenceStore.instance.readPreference(gameActivity, "purchaseListPref");
        purchaseList = new ArrayList<>();
        Collections.addAll(purchaseList, gson.fromJson(restoredPurchaseList, PurchaseType[].class));

        String restoredPreviousStepDescription = PreferenceStore.instance.readPreference(gameActivity, "previousStepDescriptionPref");
        previousStepDescription = gson.fromJson(restoredPreviousStepDescription, String.class);

        String restoredNextStepDescription = PreferenceStore.instance.readPreference(gameActivity, "nextStepDescriptionPref");
        nextStepDescription = gson.fromJson(restoredNextStepDescription, String.class);

        String restorePreviousStepColor = PreferenceStore.instance.readPreference(gameActivity, "previousStepColorPref");
        previousStepColor = gson.fromJson(restorePreviousStepColor, Integer.class);

        String restoreNextStepColor = PreferenceStore.instance.readPreference(gameActivity, "nextStepColorPref");
        nextStepColor = gson.fromJson(restoreNextStepColor, Integer.class);

    }

    /**
     * Builds a player with only identity fields set; money, position and month keep whatever a new
     * Player starts with.
     */
    private Player createPlayer(String name, boolean isAI, boolean isConnected, int colorId, Uri imageUri) {
        Player player = new Player();
        player.setName(name);
        player.setAI(isAI);
        player.setConnected(isConnected);
        player.setColorInt(colorId);
        player.setIconUri(imageUri);

        return player;
    }

    /**
     * Outcome of a roll phase: value is the dice result, or -1 when no dice were rolled.
     * uiHasToBeUpdated selects whether nextTurn calls applyRoll or rollDice on the activity.
     */
    private static final class ResultRollDice {
        private final int value;
        private final boolean uiHasToBeUpdated;

        public ResultRollDice(int value, boolean uiHasToBeUpdated) {
            this.value = value;
            this.uiHasToBeUpdated = uiHasToBeUpdated;
        }

        public final int getValue() {
            return this.value;
        }

        public final boolean getUiHasToBeUpdated() {
            return uiHasToBeUpdated;
        }
    }

    /**
     * Applies the current case automatically for an AI player: mail cases go to CaseRewardRules
     * and non-special standard cases go to CaseOutcomeHandler, both for currentPlayerIndex.
     * Returns false for special standard cases and for any other activity, which leaves the case
     * to launchCaseActivity on the next nextTurn call.
     */
    private boolean playCaseAction(BoardCase boardCase) {
        if (CaseMailActivity.class.equals(boardCase.getActivity())) {
            CaseRewardRules caseRewardRules = new CaseRewardRules();
            caseRewardRules.applyReward(boardCase, currentPlayerIndex);
            return true;
        } else if (CaseStandardActivity.class.equals(boardCase.getActivity())) {
            if (!boardCase.isSpecial()) {
                CaseOutcomeHandler caseOutcomeHandler = new CaseOutcomeHandler();
                caseOutcomeHandler.applyOutcome(boardCase, currentPlayerIndex);
                return true;
            }
        }

        return false;
    }

    /**
     * Asks AiStrategy whether the AI saves and how much; if it does, moves that amount from its
     * balance into savings and announces it with a long toast.
     */
    private void performAiSavings(int currentPlayerIndex) {
        AIEpargneMethod epargneMethod = AiStrategy.instance.decideEpargneMethod(playerList.get(currentPlayerIndex));

        if (epargneMethod.getMakeEpargne()) {
            saveToEpargne(currentPlayerIndex, epargneMethod.getValue());
            gameActivity.showToast(gameActivity.getString(R.string.ai_player_decided_toset_epargne_with_value, playerList.get(currentPlayerIndex).getName(), String.valueOf(epargneMethod.getValue())), Toast.LENGTH_LONG);
        }
    }

    /**
     * Rebuilds the event deck from every event type and shuffles it in place; the mail and
     * purchase versions below do the same for their decks.
     */
    private void shuffleEventList() {
        eventList = new ArrayList<>();
        eventList = EventType.Companion.getAllEvents();
        Collections.shuffle(eventList);
    }

    private void shuffleMailList() {
        mailList = new ArrayList<>();
        mailList = MailType.Companion.getAll();
        Collections.shuffle(mailList);
    }

    /**
     * Also called by peekPurchase when the purchase deck has run out.
     */
    private void shufflePurchaseList() {
        purchaseList = new ArrayList<>();
        purchaseList = PurchaseType.Companion.getAll();
        Collections.shuffle(purchaseList);
    }

    /**
     * Roll phase for the current player. Unless a clock change is pending, it rolls, moves the
     * player forward with the position capped at day 31, then handles AI savings, or for a human
     * marks the result so the UI is not refreshed. With a clock change pending the player does not
     * move and the value stays -1. In both cases the next-step text names the case at the
     * resulting position.
     */
    private ResultRollDice rollAndMove() {
        ResultRollDice result = new ResultRollDice(-1, true); // Resultat par défaut
        // Vérifier si le joueur doit changer l heure
        if (!playerList.get(currentPlayerIndex).getNextStepIsClockChange()) {
            result = new ResultRollDice(rollDice(), result.getUiHasToBeUpdated()); // Lancer les dés si le joueur n'a pas a passer à l'heure d'hiver/été

            // Avancer le joueur du résultat des dés
            playerList.get(currentPlayerIndex).setPositionDay(playerList.get(currentPlayerIndex).getPositionDay() + result.getValue());

            // Day 31 is the last case, so overshooting stops there: from day 28 a roll of 5 gives
            // 33, stored as 31, which finishTurn then turns into a new month.
            if (playerList.get(currentPlayerIndex).getPositionDay() > 31)
                playerList.get(currentPlayerIndex).setPositionDay(31);

            // TODO check si il y a des cases spéciales à passer

            Log.i("LA_PAYE_LE_JEU", "Le joueur est désormais sur la case " + playerList.get(currentPlayerIndex).getPositionDay());
            // Describes the move just made; it becomes the previous-step banner.
            previousStepDescription = gameActivity.getString(R.string.player_forward_step, playerList.get(currentPlayerIndex).getName(), String.valueOf(result.getValue()));

            if (playerList.get(currentPlayerIndex).isAI()) { // doit-il faire une épargne ?
                rewardCagnotte(result.getValue()); // paid now, as runAiTurn may pass the turn on
                performAiSavings(currentPlayerIndex);
            } else {
                // Demander au joueur humain d epargner
                result = new ResultRollDice(result.getValue(), false); // don't update UI;
                // TODO appeler une fonction qui :
                // TODO Affiche à l'utilisateur la popup pour faire une epargne
                // TODO retourne un truc qui contient isEpargne et epargne et je mets à jour les valeurs nécessaires
            }
        } else {
            // Clock-change turn: the flag set by moveBackOneDay made this call skip the dice;
            // finishTurn clears the flag.
            previousStepDescription = gameActivity.getString(R.string.player_step_clock_change, playerList.get(currentPlayerIndex).getName());
        }
        // The banner for the step just taken takes the color the next-step banner had.
        previousStepColor = nextStepColor;

        // Points to the action on the case now occupied, shown in the current player's color until
        // finishTurn passes the turn.
        nextStepDescription = gameActivity.getString(R.string.player_action_next_step, playerList.get(currentPlayerIndex).getName(), BoardCase.Companion.fromPosition(playerList.get(currentPlayerIndex).getPositionDay()).getTitle());
        nextStepColor = playerList.get(currentPlayerIndex).getColorInt();

        return result;
    }

    /**
     * Ends the current player's turn. A player on day 31 wraps to day 0 of the next month and is
     * marked finished once that month exceeds monthGameDuration; any pending clock change is then
     * cleared and the turn moves to the next unfinished player. Example with a duration of 3: a
     * player on day 31 in month 3 goes to month 4 and is finished.
     */
    private void finishTurn() {
        if (playerList.get(currentPlayerIndex).getPositionDay() == 31) {
            playerList.get(currentPlayerIndex).setPositionDay(0); // Revenir au départ
            playerList.get(currentPlayerIndex).setCurrentMonth(playerList.get(currentPlayerIndex).getCurrentMonth() + 1); // passer au mois suivant

            // Vérifier si le joueur a bien fini...
            if (playerList.get(currentPlayerIndex).getCurrentMonth() > monthGameDuration)
                playerList.get(currentPlayerIndex).setHasFinishedGame(true);
        }

        playerList.get(currentPlayerIndex).setNextStepIsClockChange(false); // Au prochain passage, le joueur n'aura plus à changer d'heure

        // Passer au prochain joueur qui n'a pas encore fini sa partie;
        moveToNextActivePlayer();

        // The pending next-step text becomes the previous one, with any occurrence of the
        // previous-step label and its space removed, since updateStepTexts adds the labels itself.
        previousStepColor = nextStepColor;
        previousStepDescription = nextStepDescription.replace(gameActivity.getString(R.string.previous_step) + " ", "");

        // The next step is now a dice roll for the newly selected player.
        nextStepDescription = gameActivity.getString(R.string.player_rolls_dice, playerList.get(currentPlayerIndex).getName());
        nextStepColor = playerList.get(currentPlayerIndex).getColorInt();
    }

    /**
     * Advances cyclically to the next player who has not finished. The all-finished check keeps
     * the do-while from looping forever; if only the current player is unfinished, it wraps round
     * to the same index. Example with 4 players: index 3 becomes (3 + 1) % 4 = 0.
     */
    private void moveToNextActivePlayer() {

        if (!areAllGamesFinished()) {
            do {
                currentPlayerIndex = ++currentPlayerIndex % playerList.size(); // la modulo permet de revenir au premier joueur
            } while (playerList.get(currentPlayerIndex).getHasFinishedGame());
        }
    }

    /**
     * After an AI player's roll, plays its case at once unless the IA actions setting is enabled.
     * When playCaseAction handles the case, the turn ends here, and the extra flip of
     * nextStepIsRollDice cancels the one nextTurn makes afterwards, so the next call rolls for the
     * next player.
     */
    private void runAiTurn() {
        // Faire jouer une intelligence artificielle automatiquement ?
        if (playerList.get(currentPlayerIndex).isAI()) {
            boolean bot = SettingKey.Companion.isIaActionsEnabled(PreferenceManager.getDefaultSharedPreferences(gameActivity));

            if (!bot) {
                boolean executeAction = playCaseAction(BoardCase.Companion.fromPosition(playerList.get(currentPlayerIndex).getPositionDay()));

                if (executeAction) {
                    finishTurn();
                    nextStepIsRollDice = !nextStepIsRollDice;
                }
            }
        } // fin IA
    }

    /**
     * Starts the activity tied to the current player's case for a result, passing the player's
     * index. nextTurn calls finishTurn right after, so currentPlayerIndex has already moved on by
     * the time that activity returns, and the extra is what identifies the player. A case with no
     * activity only shows a short toast.
     */
    private void launchCaseActivity() {
        Class activity = BoardCase.Companion.fromPosition(playerList.get(currentPlayerIndex).getPositionDay()).getActivity();
        if (activity != null) {
            Intent intentAction = new Intent(gameActivity, activity);
            intentAction.putExtra(ArgKeys.instance.getPlayerIndexKey(), currentPlayerIndex);
            gameActivity.startActivityForResult(intentAction, ArgKeys.instance.getRequestCode());
        } else {
            gameActivity.showToast("Aucune action", Toast.LENGTH_SHORT);
        }
    }

    public int getCagnotte() {
        return cagnotte;
    }

    public void setMonthGameDuration(int monthGameDuration) {
        GameManager.monthGameDuration = monthGameDuration;
    }

    /**
     * Fills a new player list for the game type. Both known types make one human and three AI
     * players; the human is either the connected user, with their name and icon, or a plain Joueur
     * 1. Any other type leaves the list empty. For a new game this must run before startGame,
     * which reads the first player.
     */
    public void createPlayers(String gameType, String playerConnectedName, Uri imageUri) {
        playerList = new ArrayList<>();

        switch (gameType) {
            case "FOUR_GAMERS_WITH_AI_AND_PLAYER_CONNECTED":
                playerList.add(createPlayer(playerConnectedName, false, true, R.color.colorPlayer1, imageUri));
                playerList.add(createPlayer("Adversaire 2", true, false, R.color.colorPlayer2, null));
                playerList.add(createPlayer("Adversaire 3", true, false, R.color.colorPlayer3, null));
                playerList.add(createPlayer("Adversaire 4", true, false, R.color.colorPlayer4, null));
                break;
            case "FOUR_GAMERS_WITH_AI":
                playerList.add(createPlayer("Joueur 1", false, false, R.color.colorPlayer1, null));
                playerList.add(createPlayer("Adversaire 2", true, false, R.color.colorPlayer2, null));
                playerList.add(createPlayer("Adversaire 3", true, false, R.color.colorPlayer3, null));
                playerList.add(createPlayer("Adversaire 4", true, false, R.color.colorPlayer4, null));
                break;

        }
    }

    public void setPlayerList(ArrayList<Player> playerList) {
        GameManager.playerList = playerList;
    }

    public int getMonthGameDuration() {
        return monthGameDuration;
    }

    /**
     * Repays a loan by subtracting its initial value from the balance, then drops it; the value is
     * read before removal because removal shifts later loans down one index.
     */
    public void removeLoan(int loanIndex, int playerIndex) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() - playerList.get(playerIndex).getLoanList().get(loanIndex).getInitialValue());
        playerList.get(playerIndex).getLoanList().remove(loanIndex);
    }

    /**
     * Buys the top card of the purchase deck at its price and removes it from the deck; the deck
     * must not be empty, which peekPurchase ensures when it is called first.
     */
    public void buyPurchase(int playerIndex) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() - purchaseList.get(0).getPurchaseValue());
        playerList.get(playerIndex).getPurchaseList().add(PurchaseTypeKt.toPurchase(purchaseList.get(0)));
        purchaseList.remove(0);
    }

    public void addAmount(int playerIndex, int amount) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + amount);
    }

    public int getCurrentPlayerIndex() {
        return currentPlayerIndex;
    }

    /**
     * Same as buyPurchase without charging the price, and records that the player used the
     * purchase reward ad.
     */
    public void buyPurchaseWithRewardAd(int playerIndex) {
        playerList.get(playerIndex).getPurchaseList().add(PurchaseTypeKt.toPurchase(purchaseList.get(0)));
        purchaseList.remove(0);
        playerList.get(playerIndex).setHasUsedPurchaseItemRewardAd(true);
    }

    /**
     * Takes a single loan when the balance is below the amount, then pays; the balance can still
     * end negative when the shortfall is larger than one loan's initial value.
     */
    public void payAmount(int playerIndex, int amount) {
        if (playerList.get(playerIndex).getAmount() < amount) {
            takeLoan(playerIndex);
        }

        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() - amount);
    }

    public ArrayList<Player> getPlayerList() {
        return playerList;
    }

    /**
     * Credits the initial value of a new Loan and keeps the loan in the player's list, where
     * getTotalMonthlyRefund and computeResults count it.
     */
    public void takeLoan(int playerIndex) {
        Loan loan = new Loan();
        playerList.get(playerIndex).getLoanList().add(loan);
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + loan.getInitialValue());
    }

    /**
     * Credits the sell value, removes the purchase and puts its type back at the bottom of the
     * deck; PurchaseType.valueOf throws IllegalArgumentException if the purchase name matches no
     * constant.
     */
    public void sellPurchase(int playerIndex, int purchaseIndex) {
        Purchase purchase = playerList.get(playerIndex).getPurchaseList().get(purchaseIndex);
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + purchase.getSellValue());
        playerList.get(playerIndex).getPurchaseList().remove(purchaseIndex);
        purchaseList.add(PurchaseType.valueOf(purchase.getName()));
    }

    /**
     * Dice value drawn by RandomGenerator with the bounds 1 and 7; rewardCagnotte pays out the pot
     * on a 6.
     */
    public int rollDice() {

        return RandomGenerator.instance.randomInRange(1, 7);
    }

    /**
     * Fixed credit of 1500, plus a flag recording that the loan reward ad was used.
     */
    public void claimLoanRewardAd(int playerIndex) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + 1500);
        playerList.get(playerIndex).setHasUsedLoanRewardAd(true);
    }

    public void addWinnings(int playerIndex, int amount) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + amount);
    }

    /**
     * Sum of each loan's monthly refund; 0 when the player has no loans.
     */
    public int getTotalMonthlyRefund(int playerIndex) {
        int refund = 0;
        for (Loan loan : playerList.get(playerIndex).getLoanList()) {
            refund += loan.getMonthRefundValue();
        }
        return refund;
    }

    /**
     * Runs one phase and then flips nextStepIsRollDice. A roll phase moves the current player and
     * may auto-play an AI case; an action phase opens the case activity and passes the turn.
     * Afterwards applyRoll is called with the value, or rollDice when rollAndMove asked for no UI
     * update; in an action phase the value is the default -1.
     */
    public void nextTurn() {
        Log.i("LA_PAYE_LE_JEU", "Prochain tour pour " + currentPlayerIndex);

        ResultRollDice result  = new ResultRollDice(-1, true); // Resultat par défaut

        if (nextStepIsRollDice) {
            result = rollAndMove();
            runAiTurn();
        } else { // Faire l'action associee à la case.
            gameActivity.hideDiceResult();
            Log.i("LA_PAYE_LE_JEU", "Le joueur fait son action");
            launchCaseActivity();
            finishTurn();
        }
        nextStepIsRollDice = !nextStepIsRollDice;
        if (result.getUiHasToBeUpdated())
            gameActivity.applyRoll(result.getValue());
        else
            gameActivity.rollDice(result.getValue()); // once the step texts are set
    }

    /**
     * Moves the amount from the balance into savings, so the total of the two stays the same.
     */
    public void saveToEpargne(int playerIndex, int amount) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() - amount);
        playerList.get(playerIndex).setEpargne(playerList.get(playerIndex).getEpargne() + amount);
    }

    /**
     * Deducts the combined monthly refund of all the player's loans.
     */
    public void payMonthlyRefund(int playerIndex) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() - getTotalMonthlyRefund(playerIndex));
    }

    /**
     * Moves the amount back from savings to the balance and charges a flat 150 on top; withdrawing
     * 500 raises the balance by 350.
     */
    public void withdrawEpargne(int playerIndex, int amount) {
        playerList.get(playerIndex).setEpargne(playerList.get(playerIndex).getEpargne() - amount);
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + amount);
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() - 150);
    }

    /**
     * True when every player has finished; with an empty list allMatch also returns true.
     */
    public boolean areAllGamesFinished() {
        return playerList.stream().allMatch(player -> player.getHasFinishedGame());
    }

    public void startFinishActivity() {
        Intent intentAction = new Intent(gameActivity, FinishGameActivity.class);
        gameActivity.startActivity(intentAction);
    }

    public void addCagnotte(int amount) {
        cagnotte += amount;
    }

    /**
     * Adds the previous and next labels to the stored texts and hands them, with their colors, to
     * the activity; the stored texts stay without labels.
     */
    public void updateStepTexts() {
        String previousPlayerAction = gameActivity.getString(R.string.previous_step) + " " + previousStepDescription;
        String nextPlayerAction = gameActivity.getString(R.string.next_step) + " " + nextStepDescription;
        gameActivity.showStepDescriptions(previousPlayerAction, previousStepColor, nextPlayerAction, nextStepColor);
    }

    /**
     * Binds the activity first, since restoring and string lookups need it. A new game shuffles
     * fresh decks and resets pot, loto, turn and phase, starting with a roll by player 0; a
     * restored game takes all of these from saved preferences. The step banners are refreshed in
     * both cases.
     */
    public void startGame(GameActivity activity, boolean isRestoreSavedGame) {
        gameActivity = activity;

        if (isRestoreSavedGame) {
            restoreSavedState();
        } else {
            shuffleEventList();
            shuffleMailList();
            shufflePurchaseList();
            lotoValue = 0;
            cagnotte = 0;
            currentPlayerIndex = 0;
            nextStepIsRollDice = true;
            previousStepDescription = gameActivity.getString(R.string.game_started);
            nextStepDescription = gameActivity.getString(R.string.player_rolls_dice, playerList.get(currentPlayerIndex).getName());
            nextStepColor = playerList.get(currentPlayerIndex).getColorInt();
        }

        updateStepTexts();
    }

    /**
     * Pays only on a 6 with a positive pot: a pot of 400 and a 6 add 400 to the current player and
     * leave the pot at 0.
     */
    public void rewardCagnotte(int diceResult) {
        // Attribuer la cagnotte au joueur courant si c'est le moment
        if (diceResult == 6 && cagnotte > 0) {
            playerList.get(currentPlayerIndex).setAmount(playerList.get(currentPlayerIndex).getAmount() + cagnotte);
            gameActivity.showToast(gameActivity.getString(R.string.player_wins_cagnotte, playerList.get(currentPlayerIndex).getName(), String.valueOf(cagnotte)), Toast.LENGTH_SHORT);
            cagnotte = 0;
        }
    }

    /**
     * Returns the top purchase without removing it, first refilling the deck with every purchase
     * type, reshuffled, once all have been taken.
     */
    public PurchaseType peekPurchase() {
        // Remélanger les achats quand la liste est vide
        if (purchaseList.size() == 0)
            shufflePurchaseList();
        return purchaseList.get(0);
    }

    /**
     * Sends an unfinished player back one day and flags a clock change, so their next roll phase
     * skips the dice. From day 0 they go to day 31 of the previous month; a step that lands on
     * CASE_DAY_26's position goes one day further back, so that case is never where they stop.
     */
    public void moveBackOneDay(int playerIndex) {
        if (!playerList.get(playerIndex).getHasFinishedGame()) {

            if (playerList.get(playerIndex).getPositionDay() == 0) {
                // aller à la fin du mois précédent
                playerList.get(playerIndex).setPositionDay(31);
                playerList.get(playerIndex).setCurrentMonth(playerList.get(playerIndex).getCurrentMonth() - 1);
            } else {
                playerList.get(playerIndex).setPositionDay(playerList.get(playerIndex).getPositionDay() - 1);

                if (playerList.get(playerIndex).getPositionDay() == BoardCase.CASE_DAY_26.getPosition()) {
                    playerList.get(playerIndex).setPositionDay(playerList.get(playerIndex).getPositionDay() - 1); // sauter la case du 26
                }
            }
            playerList.get(playerIndex).setNextStepIsClockChange(true);
        }
    }

    /**
     * Moves the top purchase to the bottom without buying it.
     */
    public void rotatePurchaseList() {
        PurchaseType purchase = purchaseList.get(0);
        purchaseList.remove(0);
        purchaseList.add(purchase);
    }

    /**
     * Charges 100 into the loto, taking one loan first if the balance is below 100.
     */
    public void contributeToLoto(int playerIndex) {
        if (playerList.get(playerIndex).getAmount() < 100) {
            takeLoan(playerIndex);
        }

        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() - 100);
        lotoValue = getLotoValue() + 100;
    }

    /**
     * Interest comes from the savings level that matches the player's savings amount.
     */
    public int getEpargneInterest(int playerIndex) {
        SavingsLevel savingsLevel = SavingsLevel.Companion.fromAmount(playerList.get(playerIndex).getEpargne());

        return savingsLevel.getInterest();
    }

    /**
     * Top event, not removed; the event deck keeps its size because events are only rotated.
     */
    public EventType peekEvent() {
        return eventList.get(0);
    }

    public void rotateEventList() {
        EventType event = eventList.get(0);
        eventList.remove(0);
        eventList.add(event);
    }

    /**
     * Credits the interest for the current savings level to the balance; the savings themselves
     * stay unchanged.
     */
    public void addEpargneInterest(int playerIndex) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + getEpargneInterest(playerIndex));
    }

    /**
     * Fixed rise of 1000 in the loto.
     */
    public void increaseLoto() {
        lotoValue = getLotoValue() + 1000;
    }

    /**
     * Fixed salary credit of 1500.
     */
    public void addSalary(int playerIndex) {
        playerList.get(playerIndex).setAmount(playerList.get(playerIndex).getAmount() + 1500);
    }

    public void resetLoto() {
        lotoValue = 0;
    }

    /**
     * Gives the player a mail built from the top mail type and moves that type to the bottom, so
     * the mail deck never shrinks.
     */
    public void assignMail(int playerIndex) {

        MailType mailType = mailList.get(0);
        playerList.get(playerIndex).getMailList().add(MailTypeKt.toMail(mailList.get(0)));
        mailList.remove(0);
        mailList.add(mailType);
    }

    /**
     * Builds one result per player in list order, recording each player's index before sorting.
     * finalAmount = balance + savings + purchase values - initial loan values, e.g. 2000 + 500 +
     * 1200 - 3000 = 700. Results are sorted by final amount, highest first, and only the first is
     * marked winner; Collections.sort is stable, so on a tie the player earlier in the list wins.
     */
    public ArrayList<PlayerResult> computeResults() {
        ArrayList<PlayerResult> listPlayerResult = new ArrayList<>();

        int i = 0;
        for (Player player : playerList) {
            PlayerResult playerResult = new PlayerResult();
            playerResult.setName(player.getName());
            playerResult.setAI(player.isAI());
            playerResult.setConnected(player.isConnected());
            playerResult.setColorInt(player.getColorInt());
            playerResult.setPlayerIndex(i);

            playerResult.setInitialAmount(player.getAmount());
            playerResult.setEpargneAmount(player.getEpargne());
            if (player.getLoanList().size() > 0) {
                playerResult.setLoanToRefund(playerResult.getLoanToRefund() + player.getLoanList().stream().mapToInt(loan -> loan.getInitialValue()).sum());
            }
            if (player.getPurchaseList().size() > 0) {
                playerResult.setPurchaseAmount(playerResult.getPurchaseAmount() + player.getPurchaseList().stream().mapToInt(purchase -> purchase.getPurchaseValue()).sum());
            }

            int finalAmount = playerResult.getInitialAmount() + playerResult.getEpargneAmount() + playerResult.getPurchaseAmount() - playerResult.getLoanToRefund();
            playerResult.setFinalAmount(finalAmount);

            listPlayerResult.add(playerResult);
            i++;
        }

        if (listPlayerResult.size() > 0) {
            if (listPlayerResult.size() > 1) {
                Collections.sort(listPlayerResult, new PlayerResultComparator());
            }

            listPlayerResult.get(0).setWinner(true);
        }

        return listPlayerResult;
    }

    /**
     * Negative loto values are reported as 0.
     */
    public int getLotoValue() {
        return lotoValue > 0 ? lotoValue : 0;
    }

    /**
     * Writes each game field as JSON under its own preference key, serializing Uri through the
     * adapter, and writes the hasGameSavedPref flag last; restoreSavedState reads the same keys
     * back.
     */
    public void saveState() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();

        String playerListJson = gson.toJson(playerList);
        PreferenceStore.instance.writePreference(gameActivity, playerListJson, "playerListPref");

        String lotoCurrentValueJson = gson.toJson(lotoValue);
        PreferenceStore.instance.writePreference(gameActivity, lotoCurrentValueJson, "lotoCurrentValuePref");

        String cagnotteJson = gson.toJson(cagnotte);
        PreferenceStore.instance.writePreference(gameActivity, cagnotteJson, "cagnottePref");

        String monthGameDurationJson = gson.toJson(monthGameDuration);
        PreferenceStore.instance.writePreference(gameActivity, monthGameDurationJson, "monthGameDurationPref");

        String currentPlayerIndexJson = gson.toJson(currentPlayerIndex);
        PreferenceStore.instance.writePreference(gameActivity, currentPlayerIndexJson, "currentPlayerIndexPref");

        String nextStepIsRollDiceJson = gson.toJson(nextStepIsRollDice);
        PreferenceStore.instance.writePreference(gameActivity, nextStepIsRollDiceJson, "nextStepIsRollDicePref");

        String eventListJson = gson.toJson(eventList);
        PreferenceStore.instance.writePreference(gameActivity, eventListJson, "eventListPref");

        String mailListJson = gson.toJson(mailList);
        PreferenceStore.instance.writePreference(gameActivity, mailListJson, "mailListPref");

        String purchaseListJson = gson.toJson(purchaseList);
        PreferenceStore.instance.writePreference(gameActivity, purchaseListJson, "purchaseListPref");

        String previousStepDescriptionJson = gson.toJson(previousStepDescription);
        PreferenceStore.instance.writePreference(gameActivity, previousStepDescriptionJson, "previousStepDescriptionPref");

        String nextStepDescriptionJson = gson.toJson(nextStepDescription);
        PreferenceStore.instance.writePreference(gameActivity, nextStepDescriptionJson, "nextStepDescriptionPref");

        String previousStepColorJson = gson.toJson(previousStepColor);
        PreferenceStore.instance.writePreference(gameActivity, previousStepColorJson, "previousStepColorPref");

        String nextStepColorJson = gson.toJson(nextStepColor);
        PreferenceStore.instance.writePreference(gameActivity, nextStepColorJson, "nextStepColorPref");

        String hasGameSavedJson = gson.toJson(true);
        PreferenceStore.instance.writePreference(gameActivity, hasGameSavedJson, "hasGameSavedPref");
    }
}
