/*
 * Shows a numeric keypad in a PopupWindow at the bottom of the screen, with the ten digit keys
 * labelled by a fresh SecureRandom shuffle of 0-9. show() checks the static canShow flag and calls
 * setupKeyboard, which builds the views and registers this object as touch listener on every key.
 * onTouch records each pressed key's label in pinNumberList while the field shows only "*", and it
 * also handles backspace and confirm. On release, a DismissDelayTask closes the enlarged preview
 * 500 ms later through DismissHandler. When the window closes, KeyboardDismissListener calls
 * onPopupDismissed, which hands the result to the caller's list and clears the recorded digits.
 */
package com.dallanex.quickpay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallanex.quickpay.ui.CardLayoutParams;
import com.dallanex.quickpay.ui.buttons.ButtonStyleVariant;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自定义安全键盘：数字键位随机排列。
 * 逻辑：点击数字，输入框追加"*"并记录该数字；点击退格键，输入框内容和记录各删除一个字符。
 */
public class SecureKeyboard implements View.OnTouchListener {
    /**
     * Upper bound on recorded digits; onTouch ignores digit presses once pinNumberList reaches
     * this size.
     */
    private int maxLength;
    /**
     * Key buttons are looked up by view id in setupKeyboard. The number in each name is the key's
     * position in the grid, not the digit it shows, which comes from the shuffle.
     */
    private Button numberButton1;
    private Button numberButton2;
    private Button numberButton3;
    private Button numberButton4;
    private Button numberButton5;
    private Button numberButton6;
    private Button numberButton7;
    private Button numberButton8;
    private Button numberButton9;
    private Button numberButton0;
    private Button sureButton;
    private Context context;
    @SuppressWarnings("rawtypes")
	private List resultList = new ArrayList();
    /**
     * Labels of the pressed digit keys in press order, e.g. ["4","0","9"]; the real digits are
     * kept only here.
     */
    private List pinNumberList = new ArrayList();
    /**
     * Holds one "*" per entry of pinNumberList; digit and backspace presses change both lists
     * together, so their sizes stay equal.
     */
    private List tempPinNumber = new ArrayList();
    private View keyboardView;
    private View popupKeyView;
    private PopupWindow keyboardWindow;
    private EditText inputField;
    private TextView popupText;
    private ImageButton backspaceButton;
    /**
     * Selects what onPopupDismissed stores: "cvn2" stores the digits as typed, "pin" stores them
     * encrypted, and any other value stores nothing.
     */
    private String varNumber;
    /**
     * Static, so shared by all instances. It is false from show() until onPopupDismissed, which
     * keeps a second keyboard from opening meanwhile.
     */
    private static boolean canShow = true; // 键盘是否可以显示
    private final int modeOne = 1;
    private final int modeTwo = 2;
    /**
     * Package-private so KeyboardDismissListener can reset it when the window closes.
     */
    Boolean popupShowing = false;
    private Boolean dismissed = false;
    /**
     * Package-private for DismissDelayTask. Because it is created in the field initializer, it is
     * bound to the Looper of the thread that builds this object.
     */
    final Handler dismissHandler = new DismissHandler(this);
    private String[] randomNumber;
    private int[] intRandomNumber;
    /**
     * Enlarged preview of the pressed key, replaced on every press; package-private so
     * DismissHandler can close it.
     */
    PopupWindow numberPopup;

    /**
     * The id given here is the grid position that setupKeyboard later passes to findViewById;
     * Typeface style 1 is bold.
     */
    private Button createNumberButton(int id) {
        // 创建数字按钮
        Button numberButton = new Button(context);
        numberButton.setId(id);
        numberButton.setTypeface(Typeface.create("", 1));
        numberButton.setTextSize(18);
        numberButton.setTextColor(Color.parseColor("#4c596e"));
        numberButton.setBackgroundDrawable(new ButtonStyleVariant(context, "ump_key_num_normal", "ump_key_num_down").getBackground());
        return numberButton;
    }

    /**
     * Builds three rows of four keys: positions 0-3; positions 4-6 plus backspace (id 10);
     * positions 7-9 plus confirm (id 11). setupKeyboard and onTouch rely on these ids, so they
     * must stay unique within the view.
     */
    @SuppressWarnings("deprecation")
	private View createKeyboardLayout() {
        LinearLayout superContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
        params.setMargins(DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 10),
                DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 10)); // 设置边距
        
        // Id 12 keeps the root apart from the key ids 0-11 and the preview ids 13 and 14.
        superContainer.setId(12);
        superContainer.setOrientation(LinearLayout.VERTICAL); // 设置布局为线性布局，且排序方式为垂直排序
        // 创建第一行数字子容器
        LinearLayout horizontalLinearLayout1 = new LinearLayout(context);
        // The top row holds positions 0-3; their buttons are created without text, which
        // setupKeyboard fills from the shuffle.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
        params1.setMargins(0, DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5), 0); // 设置右边距
        horizontalLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLinearLayout1.setLayoutParams(params1);
        // 创建子容器子控件
        Button numberButton0 = this.createNumberButton(0);
        numberButton0.setLayoutParams(createKeyParams());
        Button numberButton1 = this.createNumberButton(1);
        numberButton1.setLayoutParams(createKeyParams());
        Button numberButton2 = this.createNumberButton(2);
        numberButton2.setLayoutParams(createKeyParams());
        Button numberButton3 = this.createNumberButton(3);
        numberButton3.setLayoutParams(createKeyParams());// 设置各个控件LayoutParams
        // 添加入相应子容器
        horizontalLinearLayout1.addView(numberButton0);
        horizontalLinearLayout1.addView(numberButton1);
        horizontalLinearLayout1.addView(numberButton2);
        horizontalLinearLayout1.addView(numberButton3);
        // 添加入父容器
        superContainer.addView(horizontalLinearLayout1);
        // 创建第二行数字子容器
        LinearLayout horizontalLinearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
        params2.setMargins(0, DensityUtils.dpToPx(context, 6), DensityUtils.dpToPx(context, 5), 0); // 设置右边距
        horizontalLinearLayout2.setLayoutParams(params2);
        horizontalLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // 创建子控件
        Button numberButton4 = createNumberButton(4);
        numberButton4.setLayoutParams(createKeyParams());
        Button numberButton5 = createNumberButton(5);
        numberButton5.setLayoutParams(createKeyParams());
        Button numberButton6 = createNumberButton(6);
        numberButton6.setLayoutParams(createKeyParams());
        // Id 10 marks the backspace key; onTouch tells it apart from digits by comparing it with
        // the backspaceButton field.
        ImageButton backspaceButton = createBackspaceButton(10);
        backspaceButton.setImageResource((ResourceUtil.getDrawableId(context, "ump_key_button_backspace")));// 倒退箭头
        backspaceButton.setLayoutParams(createKeyParams());
        // 添加入相应子容器
        horizontalLinearLayout2.addView(numberButton4);
        horizontalLinearLayout2.addView(numberButton5);
        horizontalLinearLayout2.addView(numberButton6);
        horizontalLinearLayout2.addView(backspaceButton);
        // 添加入父容器
        superContainer.addView(horizontalLinearLayout2);
        // 创建第三行数字子容器
        LinearLayout horizontalLinearLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
        // Only the last row gets a 10 dp bottom margin.
        params3.setMargins(0, DensityUtils.dpToPx(context, 6), DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(
                context, 10)); // 设置右边距
        horizontalLinearLayout3.setLayoutParams(params3);
        horizontalLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        // 创建各个子控件
        Button numberButton7 = createNumberButton(7);
        numberButton7.setLayoutParams(createKeyParams());
        Button numberButton8 = createNumberButton(8);
        numberButton8.setLayoutParams(createKeyParams());
        Button numberButton9 = createNumberButton(9);
        numberButton9.setLayoutParams(createKeyParams());
        // Id 11 marks the confirm key; pressing it closes the keyboard window.
        Button sureButton = createSureButton(11);
        sureButton.setText("确定");
        sureButton.setTextColor(Color.WHITE);
        sureButton.setLayoutParams(createKeyParams());// 确定按钮
        // 将子控件添加入相应子容器
        horizontalLinearLayout3.addView(numberButton7);
        horizontalLinearLayout3.addView(numberButton8);
        horizontalLinearLayout3.addView(numberButton9);
        horizontalLinearLayout3.addView(sureButton);
        // 添加入父容器
        superContainer.addView(horizontalLinearLayout3);
        return superContainer;
    }

    private Button createSureButton(int id) {
        Button sureButton = new Button(context);
        sureButton.setId(id);
        sureButton.setTypeface(Typeface.create("", 1));
        sureButton.setTextSize(18);
        // 43 dp height, the same as the backspace key's minimum height.
        sureButton.setHeight(DensityUtils.dpToPx(context, 43));
        sureButton.setBackgroundDrawable(new ButtonStyleVariant(context, "ump_key_button_sure_normall",
                "ump_key_button_sure_down").getBackground());
        return sureButton;
    }

    // 创建键盘并悬浮显示在屏幕底部，数字键位随机排列
    @SuppressWarnings("rawtypes")
	private void setupKeyboard(final Context context, EditText inputField, int maxLength, List resultList, String varNumber) {
        // Must run before any touch arrives, because onTouch and onPopupDismissed read the fields
        // set here. The passed EditText becomes the anchor for every popup.
        this.context = context;
        this.inputField = inputField; // 获取输入框控件
        this.maxLength = maxLength; // 最大长度
        this.resultList = resultList; // 向外传输的resultList
        this.varNumber = varNumber;
        // 创建出键盘布局
        keyboardView = this.createKeyboardLayout(); // 该方法返回父容器
        keyboardView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "ump_key_bj"));
        // Scales in from the view's center over 300 ms.
        keyboardView.startAnimation(createShowAnimation()); // 显示动画效果
        // 将keyboardView悬浮于整屏底部。
        keyboardWindow = new PopupWindow(keyboardView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        // The window was created with focusable false, so it does not take input focus.
        keyboardWindow.setOnDismissListener(new KeyboardDismissListener(this));
        this.popupShowing = true;
        // With a background drawable set and outside touch enabled, a touch outside the window
        // dismisses it, which also runs onPopupDismissed.
        keyboardWindow.setBackgroundDrawable(new BitmapDrawable());
        keyboardWindow.setOutsideTouchable(true);
        keyboardWindow.showAtLocation(this.inputField, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backspaceButton = (ImageButton) keyboardView.findViewById(10);
        sureButton = (Button) keyboardView.findViewById(11);
        // Every key shares this listener; onTouch tells them apart by view type and identity.
        backspaceButton.setOnTouchListener(this);
        sureButton.setOnTouchListener(this);
        intRandomNumber = this.shuffleDigits(); // 生成0-9的随机排列
        // toStrings reads no instance state, so a fresh instance serves only as receiver.
        randomNumber = new SecureKeyboard().toStrings(intRandomNumber); // 将随机生成的数转换成多个字符串
        // 为10个数字按钮添加内容，以及点击动作。
        numberButton0 = (Button) keyboardView.findViewById(0);
        numberButton1 = (Button) keyboardView.findViewById(1);
        numberButton2 = (Button) keyboardView.findViewById(2);
        numberButton3 = (Button) keyboardView.findViewById(3);
        numberButton4 = (Button) keyboardView.findViewById(4);
        numberButton5 = (Button) keyboardView.findViewById(5);
        numberButton6 = (Button) keyboardView.findViewById(6);
        numberButton7 = (Button) keyboardView.findViewById(7);
        numberButton8 = (Button) keyboardView.findViewById(8);
        numberButton9 = (Button) keyboardView.findViewById(9);
        // 数字按钮添加数字
        numberButton0.setText(randomNumber[0]);
        // Position i shows randomNumber[i]; e.g. a shuffle starting {7, 2} labels position 0 "7"
        // and position 1 "2".
        numberButton1.setText(randomNumber[1]);
        numberButton2.setText(randomNumber[2]);
        numberButton3.setText(randomNumber[3]);
        numberButton4.setText(randomNumber[4]);
        numberButton5.setText(randomNumber[5]);
        numberButton6.setText(randomNumber[6]);
        numberButton7.setText(randomNumber[7]);
        numberButton8.setText(randomNumber[8]);
        numberButton9.setText(randomNumber[9]);
        // 数字按钮添加点击动作（设为TouchListener）
        numberButton0.setOnTouchListener(this);
        numberButton1.setOnTouchListener(this);
        numberButton2.setOnTouchListener(this);
        numberButton3.setOnTouchListener(this);
        numberButton4.setOnTouchListener(this);
        numberButton5.setOnTouchListener(this);
        numberButton6.setOnTouchListener(this);
        numberButton7.setOnTouchListener(this);
        numberButton8.setOnTouchListener(this);
        numberButton9.setOnTouchListener(this);
    }

    /**
     * Preview for a pressed text key: a TextView with id 13 at 35 sp, whose text onTouch sets.
     */
    private View createTipView() {
        LinearLayout vertical1 = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(CardLayoutParams.wrapContent);
        params1.gravity = Gravity.CENTER;
        vertical1.setLayoutParams(params1);
        TextView popupText = new TextView(context);
        popupText.setGravity(Gravity.CENTER);
        popupText.setId(13);
        popupText.setBackgroundResource(ResourceUtil.getDrawableId(context, "ump_key_tobig_number"));
        popupText.setTextColor(Color.parseColor("#4c596e"));
        popupText.setTextSize(35);
        vertical1.addView(popupText);
        return vertical1;
    }

    private ImageButton createBackspaceButton(int id) {
        ImageButton backspaceButton = new ImageButton(context);
        backspaceButton.setId(id);
        backspaceButton.setMinimumHeight(DensityUtils.dpToPx(context, 43));
        backspaceButton.setBackgroundDrawable(new ButtonStyleVariant(context, "ump_key_num_normal", "ump_key_num_down")
                .getBackground());
        return backspaceButton;
    }

    private ImageButton backspaceIcon; // 后退键
    private View popupView;
    PopupWindow backspacePopup;

    /**
     * Preview for the backspace key: an ImageButton with id 14, whose icon onTouch sets.
     */
    private View createBackspacePopupView() {
        LinearLayout vertical3 = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(CardLayoutParams.wrapContent);
        params1.gravity = Gravity.CENTER;
        vertical3.setLayoutParams(params1);
        ImageButton backspacePopupButton = new ImageButton(context);
        backspacePopupButton.setId(14);
        backspacePopupButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "ump_key_tobig_number"));
        vertical3.addView(backspacePopupButton);
        return vertical3;
    }

    /**
     * Every key gets weight 1 and a 5 dp left margin, so the keys of a row share its width by
     * equal weight.
     */
    private android.widget.LinearLayout.LayoutParams createKeyParams() {
        LinearLayout.LayoutParams keyButtonParams = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
        keyButtonParams.setMargins(DensityUtils.dpToPx(context, 5), 0, 0, 0);
        keyButtonParams.weight = 1;
        return keyButtonParams;
    }

    // called when popup dismissed
    final void onPopupDismissed() {
        // Runs from KeyboardDismissListener once the keyboard window has closed. It reopens show()
        // for use, shows the masked text and hands the recorded digits to the caller.
        this.canShow = true;
        // Only one preview is closed here: backspacePopup is closed only when numberPopup is null.
        if (null != numberPopup) {
            numberPopup.dismiss();
        } else if (backspacePopup != null) {
            backspacePopup.dismiss();
        }
        this.canShow = true;
        inputField.clearFocus();
        inputField.setSelection(inputField.getText().length());
        // The field ends up with one "*" per recorded digit, e.g. "******" after six digits.
        inputField.setText(this.joinDigits(tempPinNumber));
        // 按输入类型保存结果，密码先加密
        if (varNumber.equals("cvn2")) {
            resultList.add(this.joinDigits(pinNumberList));
        } else if (varNumber.equals("pin")) {
            String pin = EncryptUtils.encrypt(this.joinDigits(pinNumberList),
                    "30819F300D06092A864886F70D010101050003818D003081890281810096A5613621A65608FE99C739A29F8C72C5C017A074C2122C1A62347FBE868CF909BE7CE93812FC511310585B99D0DDFC49D13D5E1B5E0C03EB3A85535342608BD4628EF6C66BE08064D94A9CED71C51F454587A146901B2DCCCEE84C5DD8DC08BCF412716079A176AF0478964CBFC50A6ADD7183CDC453C211E6008DAA85665D0203010001");
            resultList.add(pin);
        }
        // Clearing both lists starts the next session with no digits.
        pinNumberList.clear();
        tempPinNumber.clear();
    }

    // create bubble animation
    private Animation createShowAnimation() {
        // Scales both axes from 0 to 1 around the view center; with fillAfter false, no transform
        // remains once it ends.
        Animation showAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setFillAfter(false);
        showAnimation.setDuration(300);
        return showAnimation;
    }

    // 遍历键盘内容，生成内容文本。
    @SuppressWarnings("rawtypes")
	public String joinDigits(List varContent) {
        // Concatenates the String elements in order and trims the result; an empty list gives "",
        // and a non-String element throws ClassCastException.
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < varContent.size(); i++) {
            result.append((String) varContent.get(i));
        }
        return result.toString().trim();
    }

    /**
     * The caller's list and the field are cleared even when another keyboard is open and nothing
     * new is shown. The context must be an Activity, because it is cast here and in onTouch.
     */
    @SuppressWarnings("static-access")
	public void show(Context context, EditText inputField, int maxLength, List resultList, String varNumber) {
        resultList.clear();
        inputField.setText("");
        if (canShow) {
            inputField.requestFocus();
            CommonUtils.hideKeyboardFromWindow((Activity) context);
            int inputType = inputField.getInputType();
            // The input type is TYPE_NULL while the keyboard is set up and restored afterwards.
            // canShow goes false before setup and only onPopupDismissed sets it back.
            inputField.setInputType(InputType.TYPE_NULL);
            // make sure only one keyboard are shown at a single time
            this.canShow = false;
            this.setupKeyboard(context, inputField, maxLength, resultList, varNumber);
            inputField.setInputType(inputType);
        }
    }

    // 打乱0-9的数字
    public int[] shuffleDigits() {
        // Fills 0-9, then for each index from 9 down to 0 swaps it with a random index anywhere in
        // 0-9. Since it only swaps, the result always holds each digit exactly once.
        Random randomNumber = new SecureRandom();
        int[] table = new int[10];
        for (int i = 0; i < table.length; i++) {
            table[i] = i;
        } // 先填充0-9的数字
        for (int i = table.length - 1; i >= 0; i--) {
            // 生成一个0-9的随机下标
            int tempIndex = randomNumber.nextInt(table.length);
            // 从后往前，将当前位置与随机下标处的数值交换
            int temp = table[i];
            table[i] = table[tempIndex];
            table[tempIndex] = temp;
        }
        return table;
    }

    public String[] toStrings(int numbers[]) {
        // A null array gives null; otherwise each int becomes its decimal string, e.g. {3, 0}
        // gives {"3", "0"}.
        String tmp[] = null;
        if (numbers != null) {
            tmp = new String[numbers.length];
            for (int i = 0; i < numbers.length; i++) {
                tmp[i] = String.valueOf(numbers[i]);
            }
        }
        return tmp;
    }

	/**
	 * Acts only on ACTION_DOWN and ACTION_UP and returns false, so the key still handles the event
	 * itself and shows its pressed drawable.
	 */
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any preview from the previous press is closed before a new one is made.
            if (numberPopup != null) {
                numberPopup.dismiss();
            }
            if (backspacePopup != null) {
                backspacePopup.dismiss();
            }
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Screen size as "width*height", e.g. "480*800", used to pick the preview offset.
            String screenStr = dm.widthPixels + "*" + dm.heightPixels;
            // Digit keys and the confirm key are Buttons. Backspace is an ImageButton, which is
            // not a Button subclass, so it takes the second branch.
            if (v instanceof Button) {
                int x = v.getLeft();
                int y = v.getRight();
                // m and n both hold the key's vertical center, so (m + n) / 2 equals m.
                int m = (v.getTop() + v.getBottom()) / 2;
                int n = (v.getTop() + v.getBottom()) / 2;
                popupKeyView = this.createTipView();
                numberPopup = new PopupWindow(popupKeyView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
                // Example on 480*800: a key with left 20, right 120, top 0 and bottom 86 gives x =
                // 70 - 45 + 3 = 28 and y = 43 + 120 = 163. On other resolutions the window is
                // created but never shown.
                if (screenStr.equals("480*800")) {
                    numberPopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 45 + 3,
                            (m + n) / 2 + 120);
                } else if (screenStr.equals("320*480")) {
                    numberPopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 30 + 2,
                            (m + n) / 2 + 50);
                } else if (screenStr.equals("240*320")) {
                    numberPopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 21,
                            (m + n) / 2 + 18);
                } else if (screenStr.equals("540*960")) {
                    numberPopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 10,
                            (m + n) / 2 + 200);
                }
                popupText = (TextView) popupKeyView.findViewById(13);
                // Copies the pressed key's label, so the confirm key previews its own text.
                popupText.setText(((TextView) v).getText());
            } else if (v instanceof ImageButton) {
                int x = v.getLeft();
                int y = v.getRight();
                int m = (v.getTop() + v.getBottom()) / 2;
                int n = (v.getTop() + v.getBottom()) / 2;
                popupView = this.createBackspacePopupView();
                backspacePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
                if (screenStr.equals("480*800")) {
                    backspacePopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 45 + 3,
                            (m + n) / 2 + 120);
                } else if (screenStr.equals("320*480")) {
                    backspacePopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 30 + 2,
                            (m + n) / 2 + 50);
                } else if (screenStr.equals("240*320")) {
                    backspacePopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 21,
                            (m + n) / 2 + 18);
                } else if (screenStr.equals("540*960")) {
                    backspacePopup.showAtLocation(inputField, Gravity.LEFT, (x + y) / 2 - 10,
                            (m + n) / 2 + 200);
                }
                backspaceIcon = (ImageButton) popupView.findViewById(14);
            }
            // Dismissing fires KeyboardDismissListener, which saves the result through
            // onPopupDismissed.
            if (v == sureButton) {
                keyboardWindow.dismiss();
                inputField.clearFocus();
            } else if (v == backspaceButton) {
                // backspaceIcon was just taken from the popup built in the ImageButton branch
                // above.
                backspaceIcon.setImageResource((ResourceUtil.getDrawableId(context, "ump_key_button_backspace")));
                String str = inputField.getText().toString();
                // Removes one "*" from the field and the last entry from both lists, keeping all
                // three the same length; an empty field clears everything.
                if (str.length() != 0) {
                    inputField.setText(str.substring(0, str.length() - 1));
                    pinNumberList.remove(pinNumberList.size() - 1);
                    tempPinNumber.remove(tempPinNumber.size() - 1);
                } else {
                    inputField.setText("");
                    pinNumberList.clear();
                    tempPinNumber.clear();
                }
            } else {
                // Any other key is a digit; with maxLength 6, a seventh press changes nothing. The
                // field gets "*" while pinNumberList gets the key's label.
                if (pinNumberList.size() < maxLength) {
                    inputField.setText(inputField.getText().append("*"));
                    pinNumberList.add(((Button) v).getText().toString());
                    tempPinNumber.add("*");
                }
            }
            // Keeps the caret at the end after each change.
            inputField.setSelection(inputField.getText().length());
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // DismissDelayTask sleeps 500 ms on a new thread, then sends message 1 to
            // dismissHandler, which closes the previews.
            new Thread(new DismissDelayTask(this)).start();
        }
        return false;
    }
}
