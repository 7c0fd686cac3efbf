/*
 * Form screen for asking a question: it holds name and question fields and a gender radio group,
 * and hands submission to SubmitClickListener and back navigation to AskBackListener. onCreate
 * prepares an interstitial ad, which a back press shows if it has loaded, and maps the label of
 * the initially checked radio button to "men" or "women".
 */
package com.velsario.problems.diseases;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ask_Question extends Activity {

    EditText nameField,questionField;
    RadioGroup radioGroup;
    RadioButton maleRadio,femaleRadio,checkedRadio;
    LinearLayout submitButton;
    ImageView backButton;
    public String baseUrl,query,gender;
    public String questionText,nameText;
    EasyTracker tracker;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;
    /**
     * Must run before loadAd or showAd, which both use interstitialAd; onCreate calls it first.
     */
    private void initInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        interstitialAd.setAdListener(new AskInterstitialListener(this));
    }

    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void loadAd() {
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {

        // Leaving this screen shows the interstitial only if it has finished loading by then.
        super.onBackPressed();
        showAd();
        finish();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_question);
        tracker=EasyTracker.getInstance(this);

        initInterstitialAd();
        loadAd();

        LetterCodeText config=new LetterCodeText();
        baseUrl= config.buildLongText();
        // baseUrl and query come from the same LetterCodeText as the listing screen.
        query=config.buildShortText();

        backButton=(ImageView)findViewById(R.id.emp_post_back);
        maleRadio  = (RadioButton) findViewById(R.id.emp_fpt);
        femaleRadio  = (RadioButton) findViewById(R.id.emp_rpt);
        nameField=(EditText) findViewById(R.id.emp_jt);
        questionField=(EditText) findViewById(R.id.emp_desc);
        radioGroup  = (RadioGroup) findViewById(R.id.emp_rg);

        // This reads the initial selection; SubmitClickListener reads the checked button again
        // when Submit is tapped.
        checkedRadio = (RadioButton)findViewById(radioGroup.getCheckedRadioButtonId());

        // The layout must start with a button checked: otherwise getCheckedRadioButtonId returns
        // -1, findViewById returns null and this line throws.
        gender= checkedRadio.getText().toString();

        // Only this one label maps to "men"; any other label, including the other button's, gives
        // "women".
        if(gender.equals("\u092a\u0941\u0930\u0941\u0937"))
        {
            gender="men";
        }else{
            gender="women";
        }

        submitButton=(LinearLayout) findViewById(R.id.emp_submit);
        // The listener gets this activity so it can read the fields and the radio group when
        // Submit is tapped.
        submitButton.setOnClickListener(new SubmitClickListener(this));


        backButton.setOnClickListener(new AskBackListener(this));

    }
}
