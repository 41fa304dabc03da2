/*
 * Shows an untitled dialog with one text field for a logic expression, and checks the text
 * character by character when the submit button is pressed. submit first rejects input over 128
 * characters. validate then resets errorMessage, stores the trimmed text, requires a trailing ";"
 * and walks index across it, calling checkToken for each character. checkToken reads the shared
 * fields expression, index and logicLength, and appends localized messages to errorMessage. A
 * return inside checkToken only leaves that character, so one pass can collect several messages.
 * submit shows the accumulated text as a long toast, or hands a valid expression to the listener
 * and closes.
 */
package com.ixradex.alarm.fragment.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.view.MaterialEditText;

public class LogicEditDialog extends DialogFragment {
    /**
     * Set by validate to the trimmed input; checkToken slices it one character at a time.
     */
    private String expression;//表达式
    /**
     * Collects the messages for the current validation; validate resets it to an empty string at
     * the start of every call.
     */
    private String errorMessage;
    private LogicListener listener;
    /**
     * Loop cursor shared between validate and checkToken; checkToken treats it as the position of
     * the character under test and puts it into its messages.
     */
    private int index;
    /**
     * Length of expression, cached by validate before the scan; checkToken uses it to count how
     * many characters remain after index.
     */
    private int logicLength;
    /**
     * Filled by the view binder in onCreateView and set back to null in onDestroyView, so it is
     * only usable while the dialog's view exists.
     */
    @Bind(R.id.edit_logic)
    MaterialEditText mEditLogic;

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        this.dismiss();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // The length limit is checked before any parsing, so an over-long expression gets only the
        // length tip and no token messages.
        if (CommonUtils.isTextTooLong(mEditLogic, 128))
            CommonUtils.showToastRes(getActivity(), R.string.tip_logic_length_error);
        else {
            // Because the text is trimmed, surrounding whitespace affects neither the ";" check
            // nor the positions reported in messages.
            validate(mEditLogic.getText().toString().trim());
            if (!errorMessage.equals(""))
                Toast.makeText(getActivity(),errorMessage, Toast.LENGTH_LONG).show();
            else {
                // A valid expression goes to the listener, which stores it.
                listener.onLogicAdded(expression);
                dismiss();
            }
        }
    }

    public interface LogicListener {
        void onLogicAdded(String logic);
    }

    public void setListener(LogicListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view reference so the fragment does not keep the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_logic, container, false);
        // Must run after inflation and before the view is returned, since it looks up edit_logic
        // and both buttons inside the inflated view.
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(false);//防止dialog被外部取消

        // remove the dialog title
        Window window = getDialog().getWindow();
        // The no-title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    public static LogicEditDialog newInstance(){
        return new LogicEditDialog();
    }

    private void validate(String expression) {
        errorMessage = "";
        this.expression = expression;

        logicLength=this.expression.length();
        // An empty string after trimming stops here, which also keeps the next check from calling
        // substring with a negative start.
        if (logicLength < 1) {
            errorMessage += "输入字符过短";
            return;
        }

        // Compares only the last character: "D1;" passes, while "D1" fails and skips the
        // per-character scan entirely.
        if(!this.expression.substring(this.expression.length()-1,this.expression.length()).equals(";")){
            errorMessage += "必须以;结尾";
            return;
        }

        // Every character, including the final ";", goes through checkToken; characters that match
        // no case add nothing.
        for(index=0;index < this.expression.length();index++){
            //获取当前每个char对应的值
            checkToken(this.expression.substring(index,index+1));
        }
    }


    /**
     * 逻辑判断,逐char执行
     * @param itemString the character at the current index
     */
    private void checkToken(String itemString){
        // A String switch compares with equals, and each case handles exactly one character.
        switch (itemString) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
                // the expression may not start with a digit
                if (this.index==0) {
                    errorMessage += getString(R.string.logic_not_num, this.index);
                    return;
                }
                break;
            case "~":
                // ~ needs at least three characters after it
                if (logicLength - this.index - 1 < 3) {
                    errorMessage += getString(R.string.logic_input_too_short,this.index);
                    return;
                }
                int upperDigits=0;
                // Counts consecutive digits right after ~ and stops at the first non-digit; "~12;"
                // gives 2 and takes the error branch below.
                for (int m = 1; m <= 3; m++) {
                    if (isNumeric(this.expression.substring(this.index+m,this.index+m+1),this.index+m))
                        upperDigits++;
                    else
                        break;
                }
                // fewer than three digits after ~ is an error
                if (upperDigits<=2) {
                    errorMessage += getString(R.string.logic_not_good, this.index + 1);
                    break;
                }
                else if (upperDigits==3) {
                    // upper bound: the three digits after ~
                    int upperBound= Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1)+this.expression.substring(this.index+2,this.index+2+1)+this.expression.substring(this.index+3,this.index+3+1));
                    // a lower bound of three digits must precede ~
                    if (this.index < 3) {
                        errorMessage += getString(R.string.logic_input_error, this.index);
                        return;
                    }
                    int lowerDigits=0;
                    // Walks backwards from the character just before ~, stopping at the first
                    // non-digit.
                    for (int m = 1 ; m <= 3; m++) {
                        if (isNumeric(this.expression.substring(this.index - m, this.index-m+1), this.index - m))
                            lowerDigits++;
                        else
                            break;
                    }
                    if (lowerDigits<3) {
                        errorMessage += getString(R.string.logic_overflow, this.index);
                        break;
                    }
                    // Concatenates the three digits before ~; for "010~200" the lower bound is 10,
                    // leading zero dropped by parseInt.
                    int lowerBound=Integer.parseInt(this.expression.substring(this.index-3,this.index-3+1)+this.expression.substring(this.index-2,this.index-2+1)+this.expression.substring(this.index-1,this.index-1+1));

                    // the upper bound may not exceed 255 and may not be below the lower bound
                    if (upperBound > 255 || lowerBound > upperBound) {
                        errorMessage += getString(R.string.logic_add_overflow, this.index);
                        break;
                    }
                    boolean digitFollows=false;
                    // Tests the character just after the three upper-bound digits (index + 4)
                    // against Const.rule_Num; in "D001~005;" that character is ";".
                    for (String s : Const.rule_Num)
                        if (s.equals(this.expression.substring(this.index+4,this.index+4+1))){
                            digitFollows=true;
                            break;
                        }
                    // no further digit may follow the three-digit upper bound
                    if (digitFollows) {
                        errorMessage += getString(R.string.logic_add_overflow, this.index);
                        break;
                    }
                }
                break;
            case "(":
                // a ( must be followed by a ) somewhere
                Boolean matched=false;
                // Any ")" at or after this position counts, and the loop keeps scanning after a
                // match; in "(D1)+(D2);" each "(" finds a later ")".
                for (int k = this.index; k < this.expression.length(); k++) {
                    if (this.expression.substring(k, k + 1).equals(")")) {
                        matched = true;
                    }
                }
                if (!matched) {
                    errorMessage += getString(R.string.logic_left_right, this.index);
                    return;
                }
                break;
            case "!":
            case "+":
            case "&":
            case "=":
                // these operators need at least two characters after them, the next one from rule_Letter
                if (logicLength-this.index-1 < 2) {
                    errorMessage += getString(R.string.logic_input_fault,this.index);
                    return;
                }
                // Reuses the flag declared in the "(" case, which is visible here because both
                // cases share the switch block; it is reset before use.
                matched=false;
                // The character right after the operator must equal one of the entries in
                // Const.rule_Letter.
                for (String s : Const.rule_Letter)
                    if (s.equals(this.expression.substring(this.index+1,this.index+1+1)))
                        matched=true;
                if (!matched) {
                    errorMessage += getString(R.string.logic_not_letter_error, this.index + 1);
                    return;
                }
                break;
            case "D":
            case "K":
            case "L":
            case "M":
            case "G":
            case "P":
            case "T":
                // Counts the characters after the letter and inspects as many, at most 8. For
                // "D112200;" 7 remain, so exbit is 7. Since the text must end with ";", a letter
                // always has at least one character after it.
                int logicExSize=logicLength-this.index-1;
                int exbit=1;//几位配置数字
                if (logicExSize >= 8)
                    exbit=8;
                else
                    exbit=logicExSize;
                int matches=0;
                // Counts leading digits after the letter, up to exbit, stopping at the first
                // non-digit, so matches ranges from 0 to exbit.
                for (int k = 1; k <= exbit; k++) {
                    if (isNumeric(this.expression.substring(this.index+k,this.index+k+1),this.index+k))
                        matches++;
                    else
                        break;
                }
                // the digit run is split into host (<=127), loop (<=31) and address (<=255) parts depending on its length
                if (matches==1){
                    if (Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1))>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }else if (matches==2){
                    // Two digits form an address, e.g. "D45;" gives 45.
                    int high=Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1)+this.expression.substring(this.index+1+1,this.index+1+1+1));
                    if (high>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }else if (matches==3){
                    // Three digits form an address, e.g. "D300;" gives 300 and adds
                    // logic_add_overflow.
                    int high=Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1)+this.expression.substring(this.index+1+1,this.index+1+1+1)+this.expression.substring(this.index+1+1+1,this.index+1+1+1+1));
                    if (high>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }else if (matches==4){
                    // Four digits split into 1 loop digit (at most 31) and 3 address digits;
                    // "D3200;" gives loop 3 and address 200.
                    if (Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1))>31)
                    {
                        errorMessage += getString(R.string.logic_loop_overflow,this.index);
                        break;
                    }
                    int high=Integer.parseInt(this.expression.substring(this.index+2,this.index+2+1)+this.expression.substring(this.index+3,this.index+3+1)+this.expression.substring(this.index+4,this.index+4+1));
                    if (high>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }else if (matches==5){
                    // Five digits split into 2 loop digits and 3 address digits; "D12345;" gives
                    // loop 12 and address 345, which adds logic_add_overflow.
                    int high=Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1)+this.expression.substring(this.index+2,this.index+2+1));
                    if (high>31)
                    {
                        errorMessage += getString(R.string.logic_loop_overflow,this.index);
                        break;
                    }
                    high=Integer.parseInt(this.expression.substring(this.index+3,this.index+3+1)+this.expression.substring(this.index+4,this.index+4+1)+this.expression.substring(this.index+5,this.index+5+1));
                    if (high>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }else if (matches==6){
                    // Six digits split into 1 host digit, 2 loop digits and 3 address digits;
                    // "D112200;" gives host 1, loop 12 and address 200.
                    if (Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1))>127)
                    {
                        errorMessage += getString(R.string.logic_host_overflow,this.index);
                        break;
                    }
                    if (Integer.parseInt(this.expression.substring(this.index+2,this.index+2+1)+this.expression.substring(this.index+3,this.index+3+1))>31)
                    {
                        errorMessage += getString(R.string.logic_loop_overflow,this.index);
                        break;
                    }
                    int high=Integer.parseInt(this.expression.substring(this.index+4,this.index+4+1)+this.expression.substring(this.index+5,this.index+5+1)+this.expression.substring(this.index+6,this.index+6+1));
                    if (high>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }else if (matches==7){
                    // Seven digits split into 2 host digits (at most 127), 2 loop digits and 3
                    // address digits.
                    if (Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1)+this.expression.substring(this.index+2,this.index+2+1))>127)
                    {
                        errorMessage += getString(R.string.logic_host_overflow,this.index);
                        break;
                    }
                    if (Integer.parseInt(this.expression.substring(this.index+3,this.index+3+1)+this.expression.substring(this.index+4,this.index+4+1))>31)
                    {
                        errorMessage += getString(R.string.logic_loop_overflow,this.index);
                        break;
                    }
                    int high=Integer.parseInt(this.expression.substring(this.index+5,this.index+5+1)+this.expression.substring(this.index+6,this.index+6+1)+this.expression.substring(this.index+7,this.index+7+1));
                    if (high>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }else if (matches==8){
                    // Eight digits split into 3 host digits, 2 loop digits and 3 address digits;
                    // "D12831255;" gives host 128, which exceeds 127 and adds logic_host_overflow.
                    if (Integer.parseInt(this.expression.substring(this.index+1,this.index+1+1)+this.expression.substring(this.index+2,this.index+2+1)+this.expression.substring(this.index+3,this.index+3+1))>127)
                    {
                        errorMessage += getString(R.string.logic_host_overflow,this.index);
                        break;
                    }
                    if (Integer.parseInt(this.expression.substring(this.index+4,this.index+4+1)+this.expression.substring(this.index+5,this.index+5+1))>31)
                    {
                        errorMessage += getString(R.string.logic_loop_overflow,this.index);
                        break;
                    }
                    int high=Integer.parseInt(this.expression.substring(this.index+6,this.index+6+1)+this.expression.substring(this.index+7,this.index+7+1)+this.expression.substring(this.index+8,this.index+8+1));
                    if (high>255)
                    {
                        errorMessage += getString(R.string.logic_add_overflow,this.index);
                        break;
                    }
                }
                else
                    errorMessage += getString(R.string.logic_not_good,this.index);
                break;
        }
    }

    /**
     * Returns true when the one-character string parses as an int, which for a single character
     * means a digit; any parse failure returns false.
     */
    private Boolean isNumeric(String character,int position) {
        try {
            Integer.parseInt(character);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
