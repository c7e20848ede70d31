/*
 * Runs a three-card lucky draw screen. onResume calls queryChances, which fetches the remaining
 * chances, recommended members and winners through one shared ContentLoader. handleResponse picks
 * a parser by comparing the tag with the stored request codes, and onComplete updates the hint,
 * the two lists and, after a draw, the picked card's image. A card pick plays an overlay animation
 * whose HideAnimationRunnable calls drawPrize. A winning draw runs queryChances again with
 * skipHint cleared, so the win message stays on screen. When there are more than three winners, a
 * handler-posted runnable advances the winners list every second.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.NoUnderlineSpan;
import com.android.yzloan.widget.YzListView;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.DrawRecordResponse;
import com.android.yzloan.yzloan.model.LuckyResponse;
import com.android.yzloan.yzloan.model.RecomMember;
import com.android.yzloan.yzloan.model.WinEntry;

import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class LuckyDrawFragment2 extends BaseFragment implements HttpCallback {

    /**
     * Comes from the class's identity hash code, so it stays fixed only within one process run.
     */
    public static final int FRAGMENT_ID = LuckyDrawFragment2.class.hashCode();

    public static String title = "我的抽奖";

    /**
     * The views are package-visible because CardClickListener, HideAnimationRunnable and the other
     * helper classes read and change them directly.
     */
    Button drawButton;
    ImageView cardOne;
    ImageView cardTwo;
    ImageView cardThree;
    ImageView overlayOne;
    ImageView overlayTwo;
    ImageView overlayThree;

    /**
     * Holds the card picked last; onComplete uses it to choose which card shows the draw result.
     */
    ImageView selectedCard;
    private YzListView recordList;
    private TextView hintText;
    private TextView emptyText;
    ListView winnerList;

    /**
     * Holds the remaining draw count as text from the server. Exactly "0" makes hasChances refuse
     * a pick.
     */
    String remainingChances;
    /**
     * True while a card may be picked. A pick clears it and the draw button sets it again; onError
     * reads false as a draw in flight.
     */
    boolean canDraw;
    /**
     * When false, the next chance query stores the count without redrawing the hint, so a win
     * message is not overwritten, and sets the flag back to true.
     */
    private boolean skipHint;
    private final String pageName = "LuckyFragment2";
    private final String shareUrl = "http://mp.weixin.qq.com/s?__biz=MzA5NjkwNTQyMA==&mid=204756386&idx=3&sn=60428b4681032f7b756b5ffb7d9ed73b#rd";

    /**
     * Holds the winners from the last record response; ListHeightLayoutListener and
     * ScrollTickRunnable read it.
     */
    List prizeItems = new ArrayList();
    /**
     * Is bound to the looper of the thread that constructs the fragment. It runs the scroll ticks
     * and is handed to the frame animation helper.
     */
    Handler handler = new Handler();

    private ContentLoader requestTask;
    /**
     * Each request code also serves as the tag for its response, and handleResponse compares the
     * tag against it to choose a parser.
     */
    private String queryRequestCode;
    private ScrollTickRunnable scrollTask;
    private String drawRequestCode;
    private final int maxVisible = 3;
    /**
     * Holds the row the winners list is scrolled to; it wraps to 0 after the last item.
     */
    int scrollIndex;
    /**
     * Set once ListHeightLayoutListener has fixed the winners list height.
     */
    boolean listExpanded = false;

    public LuckyDrawFragment2() {
        remainingChances = "0";
        canDraw = true;
        skipHint = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lucky_draw2, null);

        hintText = (TextView) view.findViewById(R.id.top_text);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        overlayOne = (ImageView) view.findViewById(R.id.explode_one);
        overlayTwo = (ImageView) view.findViewById(R.id.explode_two);
        overlayThree = (ImageView) view.findViewById(R.id.explode_three);
        cardOne = (ImageView) view.findViewById(R.id.card_one);
        cardTwo = (ImageView) view.findViewById(R.id.card_two);
        cardThree = (ImageView) view.findViewById(R.id.card_three);
        drawButton = (Button) view.findViewById(R.id.lucky_button);
        recordList = (YzListView) view.findViewById(R.id.records_list);
        winnerList = (ListView) view.findViewById(R.id.winners_list);

        // One listener serves all four clickable views and tells them apart by identity.
        CardClickListener listener = new CardClickListener(this);
        cardOne.setOnClickListener(listener);
        cardTwo.setOnClickListener(listener);
        cardThree.setOnClickListener(listener);
        drawButton.setOnClickListener(listener);

        showChances(remainingChances);

        // The list height can only be computed after layout, so a global layout listener sizes the
        // list.
        ViewTreeObserver viewTreeObserver = winnerList.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ListHeightLayoutListener(this));

        TextView linkView = (TextView) view.findViewById(R.id.activity_hint);
        String text = linkView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        int color = getResources().getColor(android.R.color.white);
        NoUnderlineSpan span = new ActivityLinkSpan(this, color);
        // Only the last three characters of the hint text become the link. A text shorter than
        // three characters gives a negative start, and setSpan throws.
        spannable.setSpan(span, text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkView.setText(spannable);
        // LinkMovementMethod is needed for taps on the span to be delivered to its onClick.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    /**
     * Shows the overlay and starts its frame animation, stopping an animation that is already
     * running first. The overlay's background must be an AnimationDrawable, or the cast throws.
     */
    void playCardAnimation(ImageView card, ImageView overlay) {
        overlay.setVisibility(View.VISIBLE);
        if (((AnimationDrawable) overlay.getBackground()).isRunning()) {
            ((AnimationDrawable) overlay.getBackground()).stop();
        }
        AppUtils.playFrameAnimation(overlay, new HideAnimationRunnable(this, overlay), handler);
    }

    /**
     * Builds the hint as "你有", the count, then "次抽奖机会", with the count colored by
     * AppUtils.colorText and sized to 40 dp in pixels. The size span ends at the length of
     * remainingChances, not of text.
     */
    void showChances(String text) {
        hintText.setText("你有");
        SpannableStringBuilder builder = AppUtils.colorText(getActivity(), text, R.color.yz_red3);
        int textSize = AppUtils.dpToPx(getActivity(), 40);
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(textSize);
        builder.setSpan(textSpan, 0, remainingChances.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.append(builder);
        hintText.append("次抽奖机会");
    }

    public static LuckyDrawFragment2 newInstance(Bundle args) {
        LuckyDrawFragment2 fragment = new LuckyDrawFragment2();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Creates one ContentLoader, with this fragment as its callback, on first use; both request
     * methods reuse it.
     */
    private void ensureRequestTask() {
        if (requestTask == null) {
            requestTask = new ContentLoader(getActivity());
            requestTask.setCallback(this);
        }
    }

    /**
     * Reads the current user's id from UserPrefs.currentUser, so a user must be set before this
     * runs. The result arrives in onComplete as a DrawRecordResponse.
     */
    private void queryChances() {
        String userId = String.valueOf(UserPrefs.currentUser.userId);
        queryRequestCode = ApiUrls.luckyTimesNew(userId, "00540018");

        ensureRequestTask();
        requestTask.setShowLoading(false);
        requestTask.load(queryRequestCode);
    }

    /**
     * Follows the same flow as queryChances but builds the draw request code; the result arrives
     * in onComplete as a LuckyResponse.
     */
    final void drawPrize() {
        String userId = String.valueOf(UserPrefs.currentUser.userId);
        drawRequestCode = ApiUrls.luckyDrawNew(userId, "00540018");

        ensureRequestTask();
        requestTask.setShowLoading(false);
        requestTask.load(drawRequestCode);
    }

    /**
     * Returns false only when the count is exactly "0" and then shows a confirm dialog: OK opens
     * the ShareFragment screen and cancel does nothing. Any other text, including an empty one,
     * counts as having chances.
     */
    final boolean hasChances() {
        boolean result = true;
        if ("0".equals(remainingChances)) {
            Runnable okRunnable = new ShowContentRunnable(this);
            Runnable noRunnable = new NoopRunnable(this);
            MessageUtil.showConfirmWithCancel(getActivity(), "提示", "您没有抽奖机会,分享获取吧!",
                    "确定", okRunnable, "取消", noRunnable);
            result = false;
        }
        return result;
    }

    /**
     * Removes any earlier tick before posting a new one, so repeated record responses keep a
     * single one-second scroll loop.
     */
    private void startScroll() {
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
        }
        scrollTask = new ScrollTickRunnable(this);
        handler.postDelayed(scrollTask, 1000);
    }

    /**
     * Parses by tag: the draw code gives a LuckyResponse and the query code a DrawRecordResponse.
     * Empty data or an unknown tag gives null, which onComplete ignores.
     */
    @Override
    public Object handleResponse(String data, String tag) {
        BaseResponse result = null;
        if (!TextUtils.isEmpty(data)) {
            if (tag.equals(drawRequestCode)) {
                result = LuckyResponse.parse(data);
            } else if (tag.equals(queryRequestCode)) {
                result = DrawRecordResponse.parse(data);
            }
        }
        return result;
    }

    /**
     * A failed draw shows the draw button, which puts the cards back for another pick.
     */
    @Override
    public void onError(Exception error) {
        if (!canDraw) {
            drawButton.setVisibility(View.VISIBLE);
        }
        AppUtils.showNetworkError(getActivity());
    }

    /**
     * Handles both response types. An exception, such as a non-numeric winTimes, is caught and
     * printed, and the steps after it are skipped.
     */
    @Override
    public void onComplete(Object result, String tag) {
        try {
            if (result != null) {
                if (result instanceof DrawRecordResponse) {
                    DrawRecordResponse response = (DrawRecordResponse) result;
                    // An empty formatted count falls back to "0".
                    String times = ChannelUtils.formatCount(response.surplusLuckNum);
                    if (TextUtils.isEmpty(times)) {
                        times = "0";
                    }
                    remainingChances = times;
                    // skipHint is false only when this query follows a win; the win text then
                    // stays and the flag is reset.
                    if (skipHint) {
                        showChances(times);
                    } else {
                        skipHint = true;
                    }
                    ArrayList<RecomMember> members = response.recomList;
                    int memberCount = members.size();
                    // With no members, the list keeps its previous adapter.
                    if (memberCount > 0) {
                        ArrayList<String> nums = new ArrayList<String>();
                        ArrayList<String> hints = new ArrayList<String>();
                        for (int i = 0; i < memberCount; i++) {
                            nums.add(AppUtils.maskCardNumber(members.get(i).mobile));
                            hints.add("已成功推荐" + members.get(i).num + "人");
                        }
                        PrizeListAdapter listAdapter = new PrizeListAdapter(this, nums, hints);
                        listAdapter.setWeights(1, 1);
                        listAdapter.setTextSize(16);
                        recordList.setAdapter(listAdapter);
                    }
                    // Integer.valueOf throws on null or non-numeric text, which skips the winner
                    // list update.
                    int winTimes = Integer.valueOf(response.winTimes);
                    if (winTimes > 0) {
                        emptyText.setVisibility(View.INVISIBLE);
                        prizeItems = response.winList;
                        int winCount = prizeItems.size();
                        ArrayList<String> names = new ArrayList<String>();
                        ArrayList<String> details = new ArrayList<String>();
                        for (int i = 0; i < winCount; i++) {
                            names.add(((WinEntry) prizeItems.get(i)).winData);
                            details.add(((WinEntry) prizeItems.get(i)).winName);
                        }
                        PrizeListAdapter listAdapter = new PrizeListAdapter(this, names, details);
                        listAdapter.setWeights(1, 1.2f);
                        listAdapter.setTextSize(16);
                        winnerList.setAdapter(listAdapter);

                        // Auto-scroll starts only when there are more rows than the three the list
                        // is sized for. For example, 5 winners scroll and 3 do not.
                        if (winCount > maxVisible) {
                            startScroll();
                        }

                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else if (result instanceof LuckyResponse) {
                    LuckyResponse response = (LuckyResponse) result;
                    String prize = response.isLucky;
                    String times = ChannelUtils.formatCount(response.surplusLuckNum);
                    // On a loss, the new count is stored, but the hint shows the loss text instead
                    // of the count.
                    remainingChances = TextUtils.isEmpty(times) ? "0" : times;
                    // The draw button returns after every draw result so the cards can be reset.
                    drawButton.setVisibility(View.VISIBLE);
                    // A prize value of "0" means no win; any other value is treated as a win.
                    if ("0".equals(prize)) {
                        if (selectedCard == cardOne) {
                            cardOne.setImageResource(R.drawable.card_empty);
                        } else if (selectedCard == cardTwo) {
                            cardTwo.setImageResource(R.drawable.card_empty);
                        } else if (selectedCard == cardThree) {
                            cardThree.setImageResource(R.drawable.card_empty);
                        }
                        hintText.setText("哎呀,木有砸到奖");
                    } else {
                        if (selectedCard == cardOne) {
                            cardOne.setImageResource(R.drawable.card_lucky);
                        } else if (selectedCard == cardTwo) {
                            cardTwo.setImageResource(R.drawable.card_lucky);
                        } else if (selectedCard == cardThree) {
                            cardThree.setImageResource(R.drawable.card_lucky);
                        }

                        String awardName = response.luckyContent;
                        hintText.setText("恭喜,砸到了");
                        SpannableStringBuilder builder = AppUtils.colorText(getActivity(), awardName, R.color.yz_red3);
                        hintText.append(builder);
                        skipHint = false;
                        // Refreshes the count and both lists after a win.
                        queryChances();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(pageName);
        // Querying on every resume refreshes the count and lists whenever the screen comes back.
        queryChances();
    }
}
