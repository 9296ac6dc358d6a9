/*
 * Runs a binary integer calculator screen and shows a banner ad at startup. The 1 and 0 keys
 * append digits to a single display text. An operator key parses that text as base 2 into
 * operand1, clears the display, hides all four operator keys and records a pending operation code.
 * The equals key parses the display into operand2, applies the pending operation in int arithmetic
 * and writes the base-2 result back, showing the operator keys again. The display text carries the
 * typed input between taps, while operand1, operand2 and pendingOperation carry state from an
 * operator tap to the equals tap.
 */
package com.ixdetix.engineer.electronic.calculadorabinaria;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * All calculator state lives in fields shared by the anonymous listeners created in onCreate;
 * Android delivers click callbacks on the main thread, so they never run concurrently.
 */
public class CalculatorActivity extends AppCompatActivity {

    private Button buttonAC;
    private Button buttonClear;
    private Button buttonDivision;
    private Button buttonMultiplication;
    private Button buttonMinus;
    private Button buttonPlus;
    private Button button1;
    private Button button0;
    private Button buttonEqual;
    private TextView textViewBig;
    /**
     * Written only by an operator key after a successful parse, and reset to 0 by AC or a long
     * press on clear; it is otherwise kept across calculations.
     */
    private int operand1;
    /**
     * Written by the equals key after a successful parse, then combined with operand1 according to
     * pendingOperation.
     */
    private int operand2;
    /**
     * Base-2 text of the last computed result; the same text is put on the display, which is where
     * later taps read it from.
     */
    private String result;
    // 1 add, 2 subtract, 3 divide, 4 multiply
    private int pendingOperation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // These lookups must follow setContentView, since the IDs are resolved against the layout
        // it inflates.
        buttonAC = findViewById(R.id.buttonAC);
        buttonClear = findViewById(R.id.buttonClear);
        buttonDivision = findViewById(R.id.buttonDivision);
        buttonMultiplication = findViewById(R.id.buttonMultiplication);
        buttonMinus = findViewById(R.id.buttonMinus);
        buttonPlus = findViewById(R.id.buttonPlus);
        button1 = findViewById(R.id.button1);
        button0 = findViewById(R.id.button0);
        buttonEqual = findViewById(R.id.buttonEqual);
        textViewBig = findViewById(R.id.textViewBig);

        // The ad SDK is initialised with the app id from string resources before the banner
        // requests its first ad.
        MobileAds.initialize(this, getString(R.string.admob_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Example: with "101" on screen, a tap stores operand1 = 5, empties the display and sets
        // pendingOperation to 1. An empty display only shows a toast and changes no state.
        buttonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textViewBig.getText().toString().isEmpty()) {
                    Toast.makeText(CalculatorActivity.this, R.string.isEmpty,
                            Toast.LENGTH_SHORT).show();
                } else {
                    String num = textViewBig.getText().toString();
                    // Integer.parseInt with radix 2 accepts an optional leading minus, so a
                    // negative result such as "-10" can be reused as an operand. Input is limited to
                    // 31 binary digits; longer input, or a lone minus, shows a toast and stays.
                    try {
                        operand1 = Integer.parseInt(num, 2);
                    } catch (NumberFormatException e) {
                        Toast.makeText(CalculatorActivity.this, R.string.invalidNumber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The display is cleared only after the parse succeeds, so text that fails to
                    // parse stays on screen for editing.
                    textViewBig.setText("");
                    // Hiding every operator until equals succeeds stops a second operator tap from
                    // overwriting operand1 and the pending code before the calculation runs.
                    buttonPlus.setVisibility(View.INVISIBLE);
                    buttonMinus.setVisibility(View.INVISIBLE);
                    buttonDivision.setVisibility(View.INVISIBLE);
                    buttonMultiplication.setVisibility(View.INVISIBLE);
                    pendingOperation = 1;
                }
            }
        });

        // Same sequence as the plus key, recording code 2.
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textViewBig.getText().toString().isEmpty()) {
                    Toast.makeText(CalculatorActivity.this, R.string.isEmpty,
                            Toast.LENGTH_SHORT).show();
                } else {
                    String num = textViewBig.getText().toString();
                    try {
                        operand1 = Integer.parseInt(num, 2);
                    } catch (NumberFormatException e) {
                        Toast.makeText(CalculatorActivity.this, R.string.invalidNumber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    textViewBig.setText("");
                    buttonPlus.setVisibility(View.INVISIBLE);
                    buttonMinus.setVisibility(View.INVISIBLE);
                    buttonDivision.setVisibility(View.INVISIBLE);
                    buttonMultiplication.setVisibility(View.INVISIBLE);
                    pendingOperation = 2;
                }
            }
        });
        // Same sequence as the plus key, recording code 3; the zero-divisor check waits until
        // equals, when operand2 is known.
        buttonDivision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textViewBig.getText().toString().isEmpty()) {
                    Toast.makeText(CalculatorActivity.this, R.string.isEmpty,
                            Toast.LENGTH_SHORT).show();
                } else {
                    String num = textViewBig.getText().toString();
                    try {
                        operand1 = Integer.parseInt(num, 2);
                    } catch (NumberFormatException e) {
                        Toast.makeText(CalculatorActivity.this, R.string.invalidNumber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    textViewBig.setText("");
                    buttonPlus.setVisibility(View.INVISIBLE);
                    buttonMinus.setVisibility(View.INVISIBLE);
                    buttonDivision.setVisibility(View.INVISIBLE);
                    buttonMultiplication.setVisibility(View.INVISIBLE);
                    pendingOperation = 3;
                }
            }
        });

        // Same sequence as the plus key, recording code 4.
        buttonMultiplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textViewBig.getText().toString().isEmpty()) {
                    Toast.makeText(CalculatorActivity.this, R.string.isEmpty,
                            Toast.LENGTH_SHORT).show();
                } else {
                    String num = textViewBig.getText().toString();
                    try {
                        operand1 = Integer.parseInt(num, 2);
                    } catch (NumberFormatException e) {
                        Toast.makeText(CalculatorActivity.this, R.string.invalidNumber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    textViewBig.setText("");
                    buttonPlus.setVisibility(View.INVISIBLE);
                    buttonMinus.setVisibility(View.INVISIBLE);
                    buttonDivision.setVisibility(View.INVISIBLE);
                    buttonMultiplication.setVisibility(View.INVISIBLE);
                    pendingOperation = 4;
                }
            }
        });

        // Appends without any length limit; the 31-digit limit is enforced only when an operator
        // or equals parses the text.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = textViewBig.getText().toString();
                num = num + "1";
                textViewBig.setText(num);
            }
        });
        // Same as the 1 key but appends a 0; leading zeros are kept on screen and parse away, so
        // "0011" reads as 3.
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = textViewBig.getText().toString();
                num = num + "0";
                textViewBig.setText(num);
            }
        });

        // Example: after "101" plus, typing "11" gives operand2 = 3 and shows "1000" (8).
        // pendingOperation and operand1 are not reset, so tapping equals again parses "1000" as
        // operand2 = 8 and shows 5 + 8 = "1101".
        buttonEqual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textViewBig.getText().toString().isEmpty()) {
                    Toast.makeText(CalculatorActivity.this, R.string.isEmpty,
                            Toast.LENGTH_SHORT).show();
                } else {
                    String num = textViewBig.getText().toString();
                    try {
                        operand2 = Integer.parseInt(num, 2);
                    } catch (NumberFormatException e) {
                        Toast.makeText(CalculatorActivity.this, R.string.invalidNumber,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The display is emptied before the switch and each branch writes it back; on
                    // a zero divisor nothing is written, so the divisor must be typed again.
                    textViewBig.setText("");
                    switch (pendingOperation) {
                        case 1:
                            result = Integer.toString(operand1 + operand2, 2);
                            textViewBig.setText(result);
                            buttonPlus.setVisibility(View.VISIBLE);
                            buttonMinus.setVisibility(View.VISIBLE);
                            buttonDivision.setVisibility(View.VISIBLE);
                            buttonMultiplication.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            // A negative difference is rendered with a minus sign and the
                            // magnitude, so 3 - 5 shows "-10".
                            result = Integer.toString(operand1 - operand2, 2);
                            textViewBig.setText(result);
                            buttonPlus.setVisibility(View.VISIBLE);
                            buttonMinus.setVisibility(View.VISIBLE);
                            buttonDivision.setVisibility(View.VISIBLE);
                            buttonMultiplication.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            // On a zero divisor the operators stay hidden and pendingOperation
                            // stays 3, so the next equals retries the division.
                            if (operand2 == 0) {
                                Toast.makeText(CalculatorActivity.this, R.string.differentToZero,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Java int division truncates toward zero: "111" / "10" is 7 / 2 =
                                // 3, shown as "11", and -7 / 2 gives -3.
                                result = Integer.toString(operand1 / operand2, 2);
                                textViewBig.setText(result);
                                buttonPlus.setVisibility(View.VISIBLE);
                                buttonMinus.setVisibility(View.VISIBLE);
                                buttonDivision.setVisibility(View.VISIBLE);
                                buttonMultiplication.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            // The product follows Java int overflow rules, so 65536 * 65536 (two
                            // 17-digit inputs) wraps to 0 and shows "0".
                            result = Integer.toString(operand1 * operand2, 2);
                            textViewBig.setText(result);
                            buttonPlus.setVisibility(View.VISIBLE);
                            buttonMinus.setVisibility(View.VISIBLE);
                            buttonDivision.setVisibility(View.VISIBLE);
                            buttonMultiplication.setVisibility(View.VISIBLE);
                            break;
                        default:
                            // No operation is pending yet, so the typed number stays shown.
                            textViewBig.setText(num);
                            break;
                    }
                }
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes one trailing character per tap and does nothing on an empty display;
                // operands and the pending operation are untouched.
                if(!textViewBig.getText().toString().equals("")){
                    textViewBig.setText("" + textViewBig.getText().subSequence(0,
                            textViewBig.getText().length() - 1 ));
                }
            }
        });

        // Returning true consumes the long press, so the single-character clear listener does not
        // also fire. As with AC, pendingOperation and the operator visibility are left unchanged.
        buttonClear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                textViewBig.setText("");
                operand1 =0;
                operand2 = 0;
                result="";
                return true;
            }
        });

        buttonAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Resets the display and both operands. The pending operation and the operator
               // buttons' visibility are left as they are.
               textViewBig.setText("");
               operand1 =0;
               operand2 = 0;
               result="";
            }
        });
    }
}
