/*
 * Maps each view name of the application to a fixed integer identifier, kept as public static
 * final int fields of the nested ViewIds holder so any class can read them without creating an
 * object. The values form one unbroken run: each field equals 2131296256 plus its position in
 * declaration order, from ALT at 2131296256 to wrap_content at 2131296678, so no two fields share
 * a value. Most fields are compile-time constants with inline initializers. The rest are blank
 * finals that get the same kind of value in the static block at the end, which runs once when
 * ViewIds is first initialized. At run time the two kinds read the same, but they differ in when
 * the value is bound and in where Java lets them be used.
 */
package appli.remi.lapayelejeu;

// =====================================================================
// The AppResources class centralizes the resource identifiers of the application.
public final class AppResources {
    // ---------------------------------------------------------------------------
    // The ViewIds class centralizes all the ID of the application views
    public static final class ViewIds {
        /**
         * The capitalised names come first because the declarations are sorted with uppercase
         * letters ahead of lowercase ones, and the numbering follows that sort. Each value is the
         * base plus the field's index: ALT is index 0, so 2131296256 + 0, and SYM is index 5, so
         * 2131296261. These are constant variables, so javac copies the literal into every class
         * that reads them. A changed value here therefore reaches a caller only after that caller
         * is recompiled too.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        /**
         * With no initializer this is a blank final, so it is not a constant expression. Reads of
         * it go through the field at run time, and unlike its constant neighbours it cannot appear
         * as a switch case label. The compiler requires the static block to assign it exactly
         * once, and compilation fails if it is left unassigned or assigned twice. Its value,
         * 2131296262, still fits the run: it sits at index 6, between SYM at 2131296261 and
         * aboutAppTitle at 2131296263.
         */
        public static final int aboutActivity;
        public static final int aboutAppTitle = 2131296263;
        public static final int aboutDeveloper = 2131296264;
        /**
         * Same pattern as aboutActivity. This is index 9, so the static block gives it 2131296256
         * + 9 = 2131296265, which fills the gap between aboutDeveloper at 2131296264 and
         * aboutSuggestions at 2131296266.
         */
        public static final int aboutNoteApp;
        public static final int aboutSuggestions = 2131296266;
        public static final int aboutSuggestionsWork = 2131296267;
        /**
         * Index 12 in the run, so it is assigned 2131296268 later. Its neighbours
         * aboutSuggestionsWork at 2131296267 and aboutVersionFutureImprovements at 2131296269 are
         * inline constants.
         */
        public static final int aboutVersion;
        public static final int aboutVersionFutureImprovements = 2131296269;
        /**
         * The action and action_bar names keep the single-step increase with no gaps: action0 at
         * index 14 holds 2131296270 and action_text at index 31 holds 2131296287. Any value can be
         * checked by subtracting 2131296256 and comparing the result with the field's position in
         * the list.
         */
        public static final int action0 = 2131296270;
        public static final int action_bar = 2131296271;
        public static final int action_bar_activity_content = 2131296272;
        public static final int action_bar_container = 2131296273;
        public static final int action_bar_root = 2131296274;
        public static final int action_bar_spinner = 2131296275;
        public static final int action_bar_subtitle = 2131296276;
        public static final int action_bar_title = 2131296277;
        public static final int action_container = 2131296278;
        public static final int action_context_bar = 2131296279;
        public static final int action_divider = 2131296280;
        public static final int action_image = 2131296281;
        public static final int action_menu_divider = 2131296282;
        public static final int action_menu_presenter = 2131296283;
        public static final int action_mode_bar = 2131296284;
        public static final int action_mode_bar_stub = 2131296285;
        public static final int action_mode_close_button = 2131296286;
        public static final int action_text = 2131296287;
        public static final int actions = 2131296288;
        public static final int activity_chooser_view_content = 2131296289;
        public static final int add = 2131296290;
        public static final int adjust_height = 2131296291;
        public static final int adjust_width = 2131296292;
        /**
         * The choice between inline constant and static-block assignment does not follow the
         * alphabet. aiActions is deferred while its neighbours adjust_width and alertTitle are
         * constants, yet the three still hold consecutive values 2131296292, 2131296293 and
         * 2131296294.
         */
        public static final int aiActions;
        public static final int alertTitle = 2131296294;
        public static final int all = 2131296295;
        public static final int always = 2131296296;
        public static final int animationView = 2131296297;
        public static final int appbar = 2131296298;
        public static final int async = 2131296299;
        public static final int auto = 2131296300;
        public static final int barrier = 2131296301;
        public static final int beginning = 2131296302;
        public static final int bestScoreAnimation = 2131296303;
        public static final int blocking = 2131296304;
        public static final int bottom = 2131296305;
        public static final int browser_actions_header_text = 2131296306;
        public static final int browser_actions_menu_item_icon = 2131296307;
        public static final int browser_actions_menu_item_text = 2131296308;
        public static final int browser_actions_menu_items = 2131296309;
        public static final int browser_actions_menu_view = 2131296310;
        public static final int buttonPanel = 2131296311;
        /**
         * buyAction, buyAnimation and cagnotteAmount are three deferred fields in a row, at
         * 2131296312 to 2131296314. None of them can be used where Java demands a constant
         * expression, such as annotation element values or switch case labels. Comparisons written
         * with if and == work the same for both kinds of field.
         */
        public static final int buyAction;
        public static final int buyAnimation;
        public static final int cagnotteAmount;
        public static final int cagnotteTitle = 2131296315;
        public static final int cancel_action = 2131296316;
        /**
         * cardViewAI at 2131296317 is deferred, while cardViewCagnotte at 2131296318 is an inline
         * constant. cardViewEpargne and cardViewLoan follow, deferred again, at 2131296319 and
         * 2131296320. Mixed runs like this mean each field's kind has to be checked on its own
         * line.
         */
        public static final int cardViewAI;
        public static final int cardViewCagnotte = 2131296318;
        public static final int cardViewEpargne;
        public static final int cardViewLoan;
        public static final int cardViewMainInfoPlayer = 2131296321;
        public static final int cardViewPlayerInformation = 2131296322;
        public static final int cardViewPlayerList = 2131296323;
        public static final int cardViewSalary;
        public static final int cardViewStepDescription = 2131296325;
        public static final int center = 2131296326;
        public static final int center_horizontal = 2131296327;
        public static final int center_vertical = 2131296328;
        public static final int chains = 2131296329;
        public static final int checkbox = 2131296330;
        public static final int chronometer = 2131296331;
        public static final int clip_horizontal = 2131296332;
        public static final int clip_vertical = 2131296333;
        public static final int collapseActionView = 2131296334;
        public static final int commissionValue = 2131296335;
        public static final int confidentialityPolicyWebView;
        public static final int container = 2131296337;
        public static final int content = 2131296338;
        public static final int contentPanel = 2131296339;
        public static final int coordinator = 2131296340;
        /**
         * The coordinator_layout_ group runs from 2131296341 to 2131296354: fourteen consecutive
         * values, one per name, all inline constants.
         */
        public static final int coordinator_layout_about_activity = 2131296341;
        public static final int coordinator_layout_case_event_activity = 2131296342;
        public static final int coordinator_layout_case_loto_activity = 2131296343;
        public static final int coordinator_layout_case_mail_activity = 2131296344;
        public static final int coordinator_layout_case_new_loan_activity = 2131296345;
        public static final int coordinator_layout_case_payday_activity = 2131296346;
        public static final int coordinator_layout_case_purchase_activity = 2131296347;
        public static final int coordinator_layout_case_sell_activity = 2131296348;
        public static final int coordinator_layout_case_standard_activity = 2131296349;
        public static final int coordinator_layout_confidentiality_policy_activity = 2131296350;
        public static final int coordinator_layout_display_player = 2131296351;
        public static final int coordinator_layout_finish_game_activity = 2131296352;
        public static final int coordinator_layout_game_selector_activity = 2131296353;
        public static final int coordinator_layout_notice_activity = 2131296354;
        public static final int custom = 2131296355;
        public static final int customPanel = 2131296356;
        public static final int dark = 2131296357;
        /**
         * dayImage, dayInformation and dayTitle sit at indices 102 to 104, so the static block
         * gives them 2131296358, 2131296359 and 2131296360.
         */
        public static final int dayImage;
        public static final int dayInformation;
        public static final int dayTitle;
        public static final int decor_content_parent = 2131296361;
        public static final int default_activity_button = 2131296362;
        public static final int deletePlayer = 2131296363;
        public static final int design_bottom_sheet = 2131296364;
        public static final int design_menu_item_action_area = 2131296365;
        public static final int design_menu_item_action_area_stub = 2131296366;
        public static final int design_menu_item_text = 2131296367;
        public static final int design_navigation_view = 2131296368;
        public static final int diceResultImage;
        public static final int dimensions = 2131296370;
        public static final int direct = 2131296371;
        public static final int disableHome = 2131296372;
        /**
         * Five deferred fields in a row, displayAIDecision through displayWinner, take 2131296373
         * to 2131296377. edit_query, the next constant, resumes the run at 2131296378.
         */
        public static final int displayAIDecision;
        public static final int displayAchievements;
        public static final int displayBestScore;
        public static final int displayPlayerToolbar;
        public static final int displayWinner;
        public static final int edit_query = 2131296378;
        public static final int emptyListAnimation;
        public static final int end = 2131296380;
        public static final int endGuideline = 2131296381;
        public static final int end_padder = 2131296382;
        public static final int enterAlways = 2131296383;
        public static final int enterAlwaysCollapsed = 2131296384;
        /**
         * The epargne names mix the two kinds. epargneAmount (2131296385) and epargneButtonRead
         * (2131296386) are deferred, epargneCardView, epargneImage and epargneName (2131296387 to
         * 2131296389) are constants, and epargneText (2131296390) is deferred again.
         */
        public static final int epargneAmount;
        public static final int epargneButtonRead;
        public static final int epargneCardView = 2131296387;
        public static final int epargneImage = 2131296388;
        public static final int epargneName = 2131296389;
        public static final int epargneText;
        public static final int eventImage;
        public static final int eventTitle;
        public static final int exitUntilCollapsed = 2131296393;
        public static final int expand_activities_button = 2131296394;
        public static final int expanded_menu = 2131296395;
        public static final int fill = 2131296396;
        public static final int fill_horizontal = 2131296397;
        public static final int fill_vertical = 2131296398;
        public static final int filled = 2131296399;
        public static final int finishAction;
        public static final int finishGameText = 2131296401;
        public static final int fixed = 2131296402;
        public static final int forever = 2131296403;
        public static final int gameConstraintLayout = 2131296404;
        public static final int gameLayout;
        /**
         * Reading any deferred field such as getEpargneButton triggers initialization of ViewIds
         * if it has not happened yet, and that runs the whole static block once. Reading only
         * inline constants never triggers it, because their values are already copied into the
         * reading class.
         */
        public static final int getEpargneButton;
        public static final int getEpargneTitle;
        public static final int getEpargneValue;
        public static final int ghost_view = 2131296409;
        public static final int gone = 2131296410;
        public static final int group_divider = 2131296411;
        public static final int groups = 2131296412;
        public static final int home = 2131296413;
        public static final int homeAsUp = 2131296414;
        public static final int icon = 2131296415;
        public static final int icon_frame = 2131296416;
        public static final int icon_group = 2131296417;
        public static final int icon_only = 2131296418;
        public static final int ifRoom = 2131296419;
        public static final int image = 2131296420;
        public static final int info = 2131296421;
        /**
         * infoPlayerAmount, infoPlayerCase and infoPlayerName are deferred at 2131296422 to
         * 2131296424. Their consecutive values keep them apart from playerAmount, playerCase and
         * playerName, which are deferred separately at 2131296507, 2131296508 and 2131296520.
         */
        public static final int infoPlayerAmount;
        public static final int infoPlayerCase;
        public static final int infoPlayerName;
        public static final int initialValue = 2131296425;
        public static final int insuranceEmptyListTitle;
        public static final int insuranceImage = 2131296427;
        public static final int insuranceRecyclerViewConstraint = 2131296428;
        public static final int insuranceRecyclerViewItem = 2131296429;
        public static final int insuranceTitle = 2131296430;
        public static final int invisible = 2131296431;
        public static final int italic = 2131296432;
        public static final int item_touch_helper_previous_elevation = 2131296433;
        public static final int labeled = 2131296434;
        public static final int largeLabel = 2131296435;
        public static final int layoutMainActivity;
        public static final int left = 2131296437;
        public static final int leftGuideline = 2131296438;
        public static final int leftGuidelineImage = 2131296439;
        public static final int light = 2131296440;
        public static final int line1 = 2131296441;
        public static final int line3 = 2131296442;
        public static final int listMode = 2131296443;
        public static final int list_item = 2131296444;
        /**
         * loanButtonRead is deferred at 2131296445, but loanButtonRefund on the next line is a
         * constant at 2131296446. Two related IDs can therefore differ in whether they may be used
         * as switch case labels.
         */
        public static final int loanButtonRead;
        public static final int loanButtonRefund = 2131296446;
        public static final int loanEmptyListTitle;
        public static final int loanExplanation;
        public static final int loanImage;
        public static final int loanRecyclerViewConstraint = 2131296450;
        public static final int loanRecyclerViewItem = 2131296451;
        public static final int loanText;
        public static final int loanTitle = 2131296453;
        public static final int logoImage = 2131296454;
        public static final int lotoExplanation = 2131296455;
        /**
         * lotoResult, lotoTitle and lotoWinAnimation are deferred at indices 200 to 202, which
         * gives 2131296456 to 2131296458. lotoExplanation, just before them, is a constant at
         * 2131296455.
         */
        public static final int lotoResult;
        public static final int lotoTitle;
        public static final int lotoWinAnimation;
        public static final int lottie_layer_name = 2131296459;
        public static final int mailButtonCancel = 2131296460;
        public static final int mailButtonRead = 2131296461;
        public static final int mailImage;
        public static final int mailRecyclerView;
        public static final int mailText;
        public static final int mailTitle;
        public static final int mailValue = 2131296466;
        public static final int mainInfoPlayer = 2131296467;
        public static final int mainToolbar;
        public static final int masked = 2131296469;
        public static final int media_actions = 2131296470;
        public static final int message = 2131296471;
        public static final int middle = 2131296472;
        public static final int middleGuideline = 2131296473;
        public static final int mini = 2131296474;
        public static final int monthDurationTitle = 2131296475;
        /**
         * monthDurationValue, monthNumber and monthNumberLayout are deferred at 2131296476 to
         * 2131296478, between the constants monthDurationTitle (2131296475) and monthRefundValue
         * (2131296479).
         */
        public static final int monthDurationValue;
        public static final int monthNumber;
        public static final int monthNumberLayout;
        public static final int monthRefundValue = 2131296479;
        public static final int mtrl_child_content_container = 2131296480;
        public static final int mtrl_internal_children_alpha_tag = 2131296481;
        public static final int multiply = 2131296482;
        public static final int navigation_header_container = 2131296483;
        public static final int never = 2131296484;
        /**
         * Four deferred fields follow in order: newLoanButton, newPlayerButton, nextStepButton and
         * nextStepDescription, at 2131296485 to 2131296488. previousStepDescription, further down,
         * is 2131296532, so the two step description IDs never collide.
         */
        public static final int newLoanButton;
        public static final int newPlayerButton;
        public static final int nextStepButton;
        public static final int nextStepDescription;
        public static final int none = 2131296489;
        public static final int normal = 2131296490;
        public static final int noticeWebView;
        public static final int notification_background = 2131296492;
        public static final int notification_main_column = 2131296493;
        public static final int notification_main_column_container = 2131296494;
        public static final int officeWorkAnimation;
        public static final int openPlayerAction;
        public static final int outline = 2131296497;
        public static final int packed = 2131296498;
        public static final int parallax = 2131296499;
        public static final int parent = 2131296500;
        public static final int parentPanel = 2131296501;
        public static final int parent_matrix = 2131296502;
        public static final int paydayImage = 2131296503;
        public static final int paydayTitle;
        public static final int percent = 2131296505;
        public static final int pin = 2131296506;
        /**
         * The player group spreads its deferred and constant fields across 2131296507 to
         * 2131296531. Examples are playerAmount at index 251, which is 2131296256 + 251 =
         * 2131296507, and playersRecyclerView at index 275, which is 2131296531.
         */
        public static final int playerAmount;
        public static final int playerCase;
        public static final int playerEpargneAmount = 2131296509;
        public static final int playerHasFinished;
        public static final int playerIcon;
        public static final int playerInitialAmount = 2131296512;
        public static final int playerInsuranceFragmentLayout = 2131296513;
        public static final int playerInsuranceRecyclerView;
        public static final int playerIsWinner = 2131296515;
        public static final int playerListRecyclerView;
        public static final int playerLoanAmount = 2131296517;
        public static final int playerLoanFragmentLayout = 2131296518;
        public static final int playerLoanRecyclerView;
        public static final int playerName;
        public static final int playerNumber = 2131296521;
        public static final int playerParticipation = 2131296522;
        public static final int playerPurchaseAmount = 2131296523;
        public static final int playerPurchaseFragmentLayout = 2131296524;
        public static final int playerPurchaseRecyclerView;
        public static final int playerRecyclerViewItem = 2131296526;
        public static final int playerTabLayout;
        public static final int playerTypeAI = 2131296528;
        public static final int playerTypeHuman = 2131296529;
        public static final int playerTypeRadioGroup = 2131296530;
        public static final int playersRecyclerView;
        public static final int previousStepDescription;
        /**
         * progressLoadAd and progressSaveScore are deferred at 2131296533 and 2131296534. The
         * constants progress_circular and progress_horizontal follow directly at 2131296535 and
         * 2131296536.
         */
        public static final int progressLoadAd;
        public static final int progressSaveScore;
        public static final int progress_circular = 2131296535;
        public static final int progress_horizontal = 2131296536;
        public static final int purchaseEmptyListTitle;
        public static final int purchaseImage;
        public static final int purchaseItemWithAdAction;
        public static final int purchaseRecyclerViewConstraint = 2131296540;
        public static final int purchaseRecyclerViewItem = 2131296541;
        public static final int purchaseText;
        public static final int purchaseTitle = 2131296543;
        public static final int purchaseValue = 2131296544;
        public static final int radio = 2131296545;
        /**
         * recycler_view at index 290 holds 2131296546. It is a different value from every named
         * recycler view in the table, such as playerListRecyclerView (2131296516) and
         * sellRecyclerView (2131296600), so an equality test against one cannot match another.
         */
        public static final int recycler_view = 2131296546;
        public static final int refuseAction;
        public static final int resetScorePlayerButton;
        public static final int restart = 2131296549;
        public static final int restartGameConfigurationButton;
        public static final int restoreGameActivity;
        public static final int reverse = 2131296552;
        public static final int right = 2131296553;
        public static final int rightGuideline = 2131296554;
        public static final int rightGuidelineImage = 2131296555;
        public static final int right_icon = 2131296556;
        public static final int right_side = 2131296557;
        public static final int rollDiceAnimation;
        public static final int rollDiceCommissionAction;
        public static final int salaryAnimation;
        public static final int salaryButtonRead;
        public static final int salaryText = 2131296562;
        public static final int saveGameButton;
        public static final int saveParticipationLotoButton;
        public static final int save_image_matrix = 2131296565;
        public static final int save_non_transition_alpha = 2131296566;
        public static final int save_scale_type = 2131296567;
        public static final int scoreDate = 2131296568;
        public static final int scoreDuration = 2131296569;
        /**
         * scoreName, scorePlayerActivity and scorePlayerRecyclerView are deferred at 2131296570 to
         * 2131296572. They sit between the constants scoreDuration (2131296569) and scoreValue
         * (2131296573).
         */
        public static final int scoreName;
        public static final int scorePlayerActivity;
        public static final int scorePlayerRecyclerView;
        public static final int scoreValue = 2131296573;
        public static final int screen = 2131296574;
        public static final int scroll = 2131296575;
        public static final int scrollIndicatorDown = 2131296576;
        public static final int scrollIndicatorUp = 2131296577;
        public static final int scrollView = 2131296578;
        public static final int scrollable = 2131296579;
        public static final int search_badge = 2131296580;
        public static final int search_bar = 2131296581;
        public static final int search_button = 2131296582;
        public static final int search_close_btn = 2131296583;
        public static final int search_edit_frame = 2131296584;
        public static final int search_go_btn = 2131296585;
        public static final int search_mag_icon = 2131296586;
        public static final int search_plate = 2131296587;
        public static final int search_src_text = 2131296588;
        public static final int search_voice_btn = 2131296589;
        public static final int seekbar = 2131296590;
        public static final int seekbar_value = 2131296591;
        public static final int select_dialog_listview = 2131296592;
        public static final int selected = 2131296593;
        public static final int selectorGameActivity;
        public static final int selectorNoticeActivity;
        public static final int sellButton = 2131296596;
        public static final int sellCommissionResult;
        public static final int sellImage;
        public static final int sellInsuranceButton = 2131296599;
        public static final int sellRecyclerView;
        public static final int sellTitle;
        public static final int sellValue = 2131296602;
        /**
         * setEpargneButton, setEpargneTitle and setEpargneValue mirror the get group, with values
         * 2131296603 to 2131296605 against 2131296406 to 2131296408. Every get and set name
         * therefore maps to its own integer.
         */
        public static final int setEpargneButton;
        public static final int setEpargneTitle;
        public static final int setEpargneValue;
        public static final int settingsActivity;
        public static final int shortcut = 2131296607;
        public static final int showCustom = 2131296608;
        public static final int showHome = 2131296609;
        public static final int showTitle = 2131296610;
        /**
         * signInButton and signOutButton are deferred at 2131296611 and 2131296612. The two differ
         * by one, consistent with their adjacent positions in the sorted list.
         */
        public static final int signInButton;
        public static final int signOutButton;
        public static final int smallLabel = 2131296613;
        public static final int snackbar_action = 2131296614;
        public static final int snackbar_text = 2131296615;
        public static final int snap = 2131296616;
        public static final int snapMargins = 2131296617;
        public static final int spacer = 2131296618;
        public static final int spinner = 2131296619;
        public static final int split_action_bar = 2131296620;
        public static final int spread = 2131296621;
        public static final int spread_inside = 2131296622;
        public static final int src_atop = 2131296623;
        public static final int src_in = 2131296624;
        public static final int src_over = 2131296625;
        public static final int standard = 2131296626;
        public static final int start = 2131296627;
        /**
         * startGame and startLoto are deferred at 2131296628 and 2131296629. The constant start,
         * two lines above, holds 2131296627.
         */
        public static final int startGame;
        public static final int startLoto;
        public static final int status_bar_latest_event_content = 2131296630;
        public static final int stretch = 2131296631;
        public static final int strong = 2131296632;
        public static final int submenuarrow = 2131296633;
        public static final int submit_area = 2131296634;
        /**
         * subscribeLoanAction, subscribeLoanAnimation and subscribeLoanWithAdAction take
         * 2131296635 to 2131296637. All three must be assigned in the static block before any
         * other class can read them.
         */
        public static final int subscribeLoanAction;
        public static final int subscribeLoanAnimation;
        public static final int subscribeLoanWithAdAction;
        public static final int switchWidget = 2131296638;
        public static final int tabMode = 2131296639;
        public static final int tag_transition_group = 2131296640;
        public static final int tag_unhandled_key_event_manager = 2131296641;
        public static final int tag_unhandled_key_listeners = 2131296642;
        public static final int text = 2131296643;
        public static final int text2 = 2131296644;
        public static final int textSpacerNoButtons = 2131296645;
        public static final int textSpacerNoTitle = 2131296646;
        public static final int textStart = 2131296647;
        public static final int text_input_password_toggle = 2131296648;
        public static final int textinput_counter = 2131296649;
        public static final int textinput_error = 2131296650;
        public static final int textinput_helper_text = 2131296651;
        public static final int time = 2131296652;
        public static final int title = 2131296653;
        public static final int titleDividerNoCustom = 2131296654;
        public static final int title_template = 2131296655;
        /**
         * toolbar, mainToolbar (2131296468) and displayPlayerToolbar (2131296376) are three
         * different integers. Code comparing an ID against one of them cannot match the other two.
         * toolbar itself gets 2131296656 at index 400.
         */
        public static final int toolbar;
        public static final int top = 2131296657;
        public static final int topPanel = 2131296658;
        public static final int touch_outside = 2131296659;
        public static final int transition_current_scene = 2131296660;
        public static final int transition_layout_save = 2131296661;
        public static final int transition_position = 2131296662;
        public static final int transition_scene_layoutid_cache = 2131296663;
        public static final int transition_transform = 2131296664;
        public static final int uniform = 2131296665;
        public static final int unlabeled = 2131296666;
        public static final int up = 2131296667;
        public static final int useLogo = 2131296668;
        /**
         * validAction and viewPagerDisplayPlayer are deferred at 2131296669 and 2131296670,
         * between the constants useLogo (2131296668) and view_offset_helper (2131296671).
         */
        public static final int validAction;
        public static final int viewPagerDisplayPlayer;
        public static final int view_offset_helper = 2131296671;
        public static final int visible = 2131296672;
        public static final int weak = 2131296673;
        public static final int wide = 2131296674;
        /**
         * winnerAnimation is the last deferred field, at index 419, so it gets 2131296675 from the
         * static block.
         */
        public static final int winnerAnimation;
        public static final int withText = 2131296676;
        public static final int wrap = 2131296677;
        /**
         * This is the highest value in the table, 2131296678, at index 422, which makes 423 fields
         * in all. Against Integer.MAX_VALUE of 2147483647 it leaves 16186969 of headroom, so every
         * value here is a positive int with no overflow.
         */
        public static final int wrap_content = 2131296678;

        // These IDs are assigned at class initialization rather than as compile-time constants
        static {
            // Assignments follow the same order as the declarations above, but the order does not
            // change the result: each line stores an independent literal and none reads another
            // field. The block runs once, during initialization of ViewIds, and other classes see
            // the deferred fields only after it finishes. Every blank final declared above has
            // exactly one line here, as the compiler demands.
            aboutActivity = 2131296262;
            aboutNoteApp = 2131296265;
            aboutVersion = 2131296268;
            aiActions = 2131296293;
            buyAction = 2131296312;
            buyAnimation = 2131296313;
            cagnotteAmount = 2131296314;
            cardViewAI = 2131296317;
            cardViewEpargne = 2131296319;
            cardViewLoan = 2131296320;
            cardViewSalary = 2131296324;
            confidentialityPolicyWebView = 2131296336;
            dayImage = 2131296358;
            dayInformation = 2131296359;
            dayTitle = 2131296360;
            diceResultImage = 2131296369;
            displayAIDecision = 2131296373;
            displayAchievements = 2131296374;
            displayBestScore = 2131296375;
            displayPlayerToolbar = 2131296376;
            displayWinner = 2131296377;
            emptyListAnimation = 2131296379;
            // epargneAmount gets index 129, so 2131296256 + 129 = 2131296385. The assigned value
            // must match the field's place in the run to keep every ID distinct. Reusing a
            // neighbour's number here would make two names equal.
            epargneAmount = 2131296385;
            epargneButtonRead = 2131296386;
            epargneText = 2131296390;
            eventImage = 2131296391;
            eventTitle = 2131296392;
            finishAction = 2131296400;
            gameLayout = 2131296405;
            getEpargneButton = 2131296406;
            getEpargneTitle = 2131296407;
            getEpargneValue = 2131296408;
            infoPlayerAmount = 2131296422;
            infoPlayerCase = 2131296423;
            infoPlayerName = 2131296424;
            insuranceEmptyListTitle = 2131296426;
            layoutMainActivity = 2131296436;
            loanButtonRead = 2131296445;
            loanEmptyListTitle = 2131296447;
            loanExplanation = 2131296448;
            loanImage = 2131296449;
            loanText = 2131296452;
            lotoResult = 2131296456;
            lotoTitle = 2131296457;
            lotoWinAnimation = 2131296458;
            mailImage = 2131296462;
            mailRecyclerView = 2131296463;
            mailText = 2131296464;
            mailTitle = 2131296465;
            mainToolbar = 2131296468;
            // monthDurationValue, monthNumber and monthNumberLayout receive consecutive literals,
            // matching the gap left between the constants monthDurationTitle and monthRefundValue.
            monthDurationValue = 2131296476;
            monthNumber = 2131296477;
            monthNumberLayout = 2131296478;
            newLoanButton = 2131296485;
            newPlayerButton = 2131296486;
            nextStepButton = 2131296487;
            nextStepDescription = 2131296488;
            noticeWebView = 2131296491;
            officeWorkAnimation = 2131296495;
            openPlayerAction = 2131296496;
            paydayTitle = 2131296504;
            playerAmount = 2131296507;
            playerCase = 2131296508;
            playerHasFinished = 2131296510;
            playerIcon = 2131296511;
            playerInsuranceRecyclerView = 2131296514;
            playerListRecyclerView = 2131296516;
            playerLoanRecyclerView = 2131296519;
            playerName = 2131296520;
            playerPurchaseRecyclerView = 2131296525;
            playerTabLayout = 2131296527;
            playersRecyclerView = 2131296531;
            previousStepDescription = 2131296532;
            // progressLoadAd and progressSaveScore get 2131296533 and 2131296534. These are the
            // only two IDs between previousStepDescription and the constant progress_circular.
            progressLoadAd = 2131296533;
            progressSaveScore = 2131296534;
            purchaseEmptyListTitle = 2131296537;
            purchaseImage = 2131296538;
            purchaseItemWithAdAction = 2131296539;
            purchaseText = 2131296542;
            refuseAction = 2131296547;
            resetScorePlayerButton = 2131296548;
            restartGameConfigurationButton = 2131296550;
            restoreGameActivity = 2131296551;
            rollDiceAnimation = 2131296558;
            rollDiceCommissionAction = 2131296559;
            salaryAnimation = 2131296560;
            salaryButtonRead = 2131296561;
            saveGameButton = 2131296563;
            saveParticipationLotoButton = 2131296564;
            scoreName = 2131296570;
            scorePlayerActivity = 2131296571;
            scorePlayerRecyclerView = 2131296572;
            // selectorGameActivity and selectorNoticeActivity get 2131296594 and 2131296595,
            // between the constants selected (2131296593) and sellButton (2131296596).
            selectorGameActivity = 2131296594;
            selectorNoticeActivity = 2131296595;
            sellCommissionResult = 2131296597;
            sellImage = 2131296598;
            sellRecyclerView = 2131296600;
            sellTitle = 2131296601;
            setEpargneButton = 2131296603;
            setEpargneTitle = 2131296604;
            setEpargneValue = 2131296605;
            settingsActivity = 2131296606;
            signInButton = 2131296611;
            signOutButton = 2131296612;
            // startGame at index 372 gets 2131296256 + 372 = 2131296628, and startLoto follows at
            // 2131296629. Each is written once, as a blank final requires.
            startGame = 2131296628;
            startLoto = 2131296629;
            subscribeLoanAction = 2131296635;
            subscribeLoanAnimation = 2131296636;
            subscribeLoanWithAdAction = 2131296637;
            toolbar = 2131296656;
            validAction = 2131296669;
            viewPagerDisplayPlayer = 2131296670;
            // This is the last assignment: winnerAnimation gets 2131296675, three below the final
            // constant wrap_content at 2131296678. When the block completes, initialization of
            // ViewIds is finished and all 423 fields hold their values.
            winnerAnimation = 2131296675;
        }
    }
}
