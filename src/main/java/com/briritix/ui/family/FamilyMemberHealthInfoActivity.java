/*
 * Shows one family member's health profile, picked by the "pos" intent extra, and lets the user
 * edit it unless the "type" extra is "3". onCreate binds the views and starts two background
 * requests: isEighteen, which hides adult-only rows, and getProfile, which stores its reply in the
 * shared static Config.profileVoadd and fills every row from it. Both replies set flags
 * (is_eighteen, profile_loaded, is_pregnant), and the BMI row is drawn by whichever reply finds
 * the other's data already present. Tapping a row opens a selector activity and sets is_save. From
 * then on, each onResume redraws all rows from Config.profileVoadd and sends it to the server
 * through save().
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.Config;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.datasel.DataMoreSel;
import com.briritix.ui.datasel.DataMoreSelAuto;
import com.briritix.ui.datasel.DataSigleSel;
import com.briritix.ui.my.Sel_WeightOrHeight;
import com.briritix.util.User;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import retrofit.RetrofitError;

public class FamilyMemberHealthInfoActivity extends Activity implements
        View.OnClickListener {

    /**
     * Set by every row tap and never cleared, so once any row is tapped, each later onResume
     * redraws the rows and calls save().
     */
    private boolean is_save = false;

    private boolean is_on = false;

    /**
     * Becomes true only after a non-null profile reply, so the isEighteen callback knows whether
     * Config.profileVoadd holds this member's data before it calls bmi().
     */
    private boolean profile_loaded = false;

    TextView weight, tall, title, drink, smoke, pregnant, sleep, sport,
            operation, job, disease, bmi, familyDisease, line_preg,bmiValue,
            pc_food_text, pc_foodnum_text;
    TextView pc_pressure_text;
    private LinearLayout iseighteen;

    private String callName = "";

    /**
     * Member index from the launching intent; getProfile, isEighteen and saveUser all use it.
     */
    private Integer pos;

    private String type = "";

    /**
     * Stays false until the isEighteen reply carries a non-zero code; BMI is shown only while this
     * is true.
     */
    private boolean is_eighteen = false;

    /**
     * Taken from the profile's pregnancy text; while true, BMI is hidden in both onCreate and
     * onResume.
     */
    private boolean is_pregnant = false;

    private Context context;

    private LinearLayout leftbt;

    RelativeLayout tallLayout, weightLayout, drinkLayout,
            familyDiseaseLayout, operationLayout, jobLayout, diseaseLayout,
            pregnantLayout, smokeLayout, sportLayout, sleepLayout,
            pc_foodnum, pc_food, pc_pressure;

    TextView textview1;

    private TextView line_pregll;

    private TextView pc_pregnant_textll;

    RelativeLayout pc_pregnantll;

    private ScrollView health_custom_scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pc_detail_health);
        context = FamilyMemberHealthInfoActivity.this;
        // Integer.valueOf throws NumberFormatException if the extra is missing or not a decimal
        // string, so callers must pass "pos" as text such as "2".
        pos = Integer.valueOf(getIntent().getStringExtra("pos"));
        callName = getIntent().getStringExtra("callName");
        // type must not be null: equals is called on it to choose between the read-only and
        // editable setup.
        type = getIntent().getStringExtra("type");
		health_custom_scroll=(ScrollView)findViewById(R.id.health_custom_scroll);

        leftbt = (LinearLayout) findViewById(R.id.leftbt);

        tallLayout = (RelativeLayout) findViewById(R.id.pc_tall);
        weightLayout = (RelativeLayout) findViewById(R.id.pc_weight);

        // This id comes from the com.cjj R class, not from the app's own R.
        title = (TextView) findViewById(com.cjj.R.id.title);
        weight = (TextView) findViewById(R.id.pc_weight_text);
        tall = (TextView) findViewById(R.id.pc_tall_text);
        operation = (TextView) findViewById(R.id.pc_operation_text);
        job = (TextView) findViewById(R.id.pc_job_text);
        familyDisease = (TextView) findViewById(R.id.pc_familyDisease_text);
        disease = (TextView) findViewById(R.id.pc_disease_text);

        pc_food_text = (TextView) findViewById(R.id.pc_food_text);
        pc_foodnum_text = (TextView) findViewById(R.id.pc_foodnum_text);

        pc_pressure_text = (TextView) findViewById(R.id.pc_pressure_text);

        line_preg = (TextView) findViewById(R.id.line_preg);
        iseighteen = (LinearLayout) findViewById(R.id.iseighteen);
        textview1 = (TextView) findViewById(R.id.textview1);
        line_pregll = (TextView) findViewById(R.id.line_pregll);
        pc_pregnant_textll = (TextView) findViewById(R.id.pc_pregnant_textll);

        pc_pregnantll = (RelativeLayout) findViewById(R.id.pc_pregnantll);
        // This row is clickable only when the screen is not read-only.
        pc_pregnantll.setOnClickListener(type.equals("3") ? null : this);
        pc_food = (RelativeLayout) findViewById(R.id.pc_food);
        pc_foodnum = (RelativeLayout) findViewById(R.id.pc_foodnum);
        pc_pressure = (RelativeLayout) findViewById(R.id.pc_pressure);

        diseaseLayout = (RelativeLayout) findViewById(R.id.pc_disease);
        drinkLayout = (RelativeLayout) findViewById(R.id.pc_drink);
        smokeLayout = (RelativeLayout) findViewById(R.id.pc_smoke);
        sleepLayout = (RelativeLayout) findViewById(R.id.pc_sleep);
        sportLayout = (RelativeLayout) findViewById(R.id.pc_sport);
        pregnantLayout = (RelativeLayout) findViewById(R.id.pc_pregnant);
        operationLayout = (RelativeLayout) findViewById(R.id.pc_operation);
        jobLayout = (RelativeLayout) findViewById(R.id.pc_job);
        familyDiseaseLayout = (RelativeLayout) findViewById(R.id.pc_familyDisease);

        drink = (TextView) findViewById(R.id.pc_drink_text);
        smoke = (TextView) findViewById(R.id.pc_smoke_text);
        sleep = (TextView) findViewById(R.id.pc_sleep_text);
        sport = (TextView) findViewById(R.id.pc_sport_text);
        pregnant = (TextView) findViewById(R.id.pc_pregnant_text);
        bmi = (TextView) findViewById(R.id.pc_bmi_result);
        bmiValue = (TextView) findViewById(R.id.pc_bmi_result_value);
        // The back button only finishes the activity; it does not save. Saving happens in
        // onResume.
        leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Members under eighteen get the adult-only items hidden
        new WinAsyncTask<Object, Integer, SmsVo>() {
            @Override
            protected SmsVo doInBackgroundTask(Object... arg0) throws Exception {
                // The request runs off the UI thread; its SmsVo reply is handled in onPostExecuted
                // on the UI thread.
                return ApiService.getHttpService().isEighteen(pos);
            }

            @Override
            protected void onPostExecuted(SmsVo vo) {
                // A null reply shows a toast and leaves is_eighteen false, so BMI stays hidden.
                if (vo != null) {
                    // Code 0 takes the hiding branch and leaves is_eighteen false. Any other code
                    // marks the member as an adult.
                    if (vo.getCode() == 0) {
                        pregnantLayout.setVisibility(View.GONE);
                        line_pregll.setVisibility(View.GONE);
                        pc_pregnantll.setVisibility(View.GONE);
                        line_preg.setVisibility(View.GONE);
                        textview1.setVisibility(View.GONE);
                        drinkLayout.setVisibility(View.GONE);
                        smokeLayout.setVisibility(View.GONE);
                        sleepLayout.setVisibility(View.GONE);
                        sportLayout.setVisibility(View.GONE);
                        jobLayout.setVisibility(View.GONE);
                        iseighteen.setVisibility(View.GONE);
                        is_eighteen = false;
                    } else {
                        is_eighteen = true;
                        // If the profile reply came first, its own BMI check saw is_eighteen false
                        // and hid the row, so the row is drawn here. If the profile has not
                        // arrived yet, drawing waits for its reply.
                        if (profile_loaded && !is_pregnant) {
                            bmi();
                        }
                    }

                } else {
                    Toast.makeText(FamilyMemberHealthInfoActivity.this, "网络错误",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();

        // Uses a plain AsyncTask, not WinAsyncTask, so errors are caught here: a RetrofitError
        // becomes a null result.
        new AsyncTask<Integer, Integer, ProfileVo>() {
            @Override
            protected ProfileVo doInBackground(Integer... integers) {
                try {
                    return ApiService.getHttpService().getProfile(integers[0]);
                } catch (RetrofitError e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final ProfileVo p) {
                // On a failed load, Config.profileVoadd keeps its previous value, profile_loaded
                // stays false, and the scroll view is not made visible by this callback.
                if (p == null) {
                    return;
                }
                // Later code reads this shared static, not p: onResume, bmi() and save() all use
                // Config.profileVoadd.
                Config.profileVoadd = p;
                profile_loaded = true;

                // Gender "1", after trimming spaces, hides both pregnancy rows and forces
                // is_pregnant false. Any other gender, including null, reads the pregnancy text.
                if (Config.profileVoadd.getGender() != null
                        && Config.profileVoadd.getGender().trim().equals("1")) {
                    is_pregnant = false;
                    pregnantLayout.setVisibility(View.GONE);
                    line_preg.setVisibility(View.GONE);
                    pc_pregnantll.setVisibility(View.GONE);
                    line_pregll.setVisibility(View.GONE);
                } else {
                    // The branch depends on whether the text contains "孕妇". If it does, the
                    // due-date row is shown and filled when a due date exists. If not, or if the
                    // text is null, that row is hidden and is_pregnant is cleared.
                    if (Config.profileVoadd.getIsPregnant() != null && Config.profileVoadd.getIsPregnant().contains("孕妇")) {
                        pregnant.setText(Config.profileVoadd.getIsPregnant());
                        pc_pregnantll.setVisibility(View.VISIBLE);
                        line_preg.setVisibility(View.VISIBLE);
                        is_pregnant = true;
                        if (Config.profileVoadd.getDueDate() != null) {
                            pc_pregnant_textll.setText(Config.profileVoadd
                                    .getDueDate());
                        }
                    } else if (Config.profileVoadd.getIsPregnant() != null && !Config.profileVoadd.getIsPregnant().contains("孕妇")) {
                        is_pregnant = false;
                        pregnant.setText(Config.profileVoadd.getIsPregnant());
                        pc_pregnantll.setVisibility(View.GONE);
                        line_preg.setVisibility(View.GONE);
                    } else if (Config.profileVoadd.getIsPregnant() == null) {
                        is_pregnant = false;
                        pregnant.setText("未选择");
                        pc_pregnantll.setVisibility(View.GONE);
                        line_preg.setVisibility(View.GONE);
                    }
                }

                // Height and weight are formatted by User.doubletointString with a unit suffix.
                // When either is null, the row keeps whatever text it already had.
                if (Config.profileVoadd.getTall() != null) {
                    tall.setText(User.doubletointString(Config.profileVoadd
                            .getTall()) + "cm");
                }
                if (Config.profileVoadd.getWeight() != null) {
                    weight.setText(User.doubletointString(Config.profileVoadd
                            .getWeight()) + "kg");
                }

                // Multi-choice values arrive joined by "|" and are shown comma-separated, e.g.
                // "A|B" becomes "A,B". A null value here gives empty text, not "未选择".
                if (Config.profileVoadd.getMyDiseases() != null) {
                    disease.setText(Config.profileVoadd.getMyDiseases().replace(
                            "|", ","));
                } else {
                    disease.setText("");
                }
                if (Config.profileVoadd.getFamilyDiss() != null) {
                    familyDisease.setText(Config.profileVoadd.getFamilyDiss()
                            .replace("|", ","));
                } else {
                    familyDisease.setText("未选择");
                }
                if (Config.profileVoadd.getOperationHis() != null) {
                    operation.setText(Config.profileVoadd.getOperationHis());
                } else {
                    operation.setText("未选择");
                }
                if (Config.profileVoadd.getJob() != null) {
                    job.setText(Config.profileVoadd.getJob());
                } else {
                    job.setText("未选择");
                }
                if (Config.profileVoadd.getDrink() != null) {
                    drink.setText(Config.profileVoadd.getDrink());
                } else {
                    drink.setText("未选择");
                }
                if (Config.profileVoadd.getSmoke() != null) {
                    smoke.setText(Config.profileVoadd.getSmoke());
                } else {
                    smoke.setText("未选择");
                }
                if (Config.profileVoadd.getSleep() != null) {
                    sleep.setText(Config.profileVoadd.getSleep());
                } else {
                    sleep.setText("未选择");
                }

                if (Config.profileVoadd.getSport() != null) {
                    sport.setText(Config.profileVoadd.getSport());
                } else {
                    sport.setText("未选择");
                }
                // Work pressure, diet status and diet amount use the same null-to-"未选择" rule. Only
                // diet status has its "|" separators turned into commas at this point.
                pc_pressure_text.setText(Config.profileVoadd.getWorkPressure() != null ? Config.profileVoadd.getWorkPressure()
                        : "未选择");
                pc_food_text.setText(Config.profileVoadd.getDietrayStatus() != null ? Config.profileVoadd.getDietrayStatus()
                        .replace("|", ",") : "未选择");
                pc_foodnum_text.setText(Config.profileVoadd.getDietrayIntake() != null ? Config.profileVoadd.getDietrayIntake() : "未选择");

                // BMI is shown here if is_eighteen is already true when the profile reply arrives.
                // The isEighteen request runs separately; if it answers later, its reply shows BMI.
                // Pregnancy also hides it.
                if (is_eighteen && !is_pregnant) {
                    bmi();
                } else {
                    bmi.setVisibility(View.GONE);
                    bmiValue.setText("");
                }
				// The scroll view is made visible only here, after a successful profile load.
				health_custom_scroll.setVisibility(View.VISIBLE);
            }
        }.execute(pos);
        // For type "3", none of these listeners are attached, so the rows cannot be tapped.
        if (!type.equals("3")) {
            tallLayout.setOnClickListener(tallListener);
            weightLayout.setOnClickListener(weightListener);
            pregnantLayout.setOnClickListener(this);
            pc_pregnantll.setOnClickListener(this);
            pc_food.setOnClickListener(this);
            pc_foodnum.setOnClickListener(this);
            pc_pressure.setOnClickListener(this);
            operationLayout.setOnClickListener(this);
            jobLayout.setOnClickListener(this);

            familyDiseaseLayout.setOnClickListener(this);
            diseaseLayout.setOnClickListener(this);

            drinkLayout.setOnClickListener(this);
            smokeLayout.setOnClickListener(this);
            sportLayout.setOnClickListener(this);
            sleepLayout.setOnClickListener(this);
        }

    }


    // Computes the BMI from height (cm) and weight (kg) and shows its category
    public void bmi() {
        // Expects Config.profileVoadd to be set; callers reach this only after a profile reply or
        // in onResume. It does nothing when height or weight is null, so the BMI row keeps its
        // previous state.
        if (Config.profileVoadd.getTall() != null && Config.profileVoadd.getWeight() != null) {

            Double tall = Config.profileVoadd.getTall();
            double weight = Config.profileVoadd.getWeight();
            double i = 0;
            String bmiStr = "";
            // Starts as "0.0", the text of i = 0, which is what is shown when height is zero or
            // weight is out of range.
            String bmivalue = i + "";
            // US symbols make the decimal separator '.', which Double.parseDouble below needs. The
            // trailing space in the pattern is removed because parseDouble trims whitespace.
            NumberFormat df = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));
            // Height 0 skips the division, so there is no divide-by-zero. A weight of 0 or above
            // 500 also leaves i at 0 with a "unknown weight" label.
            if (tall != 0) {
                if (weight != 0) {
                    if (weight <= 500) {
                        // Height is in cm, so tall*tall/10000 gives metres squared. For example,
                        // 170 cm and 65 kg give 2.89, and 65/2.89 is about 22.49, which falls in
                        // the normal band.
                        i = weight / (tall * tall / 10000);
                        bmivalue = i + "";
                        // Bands: below 18.5, from 18.5 to 23.9, above 23.9 up to 27.9, and above
                        // 27.9. The exact edge values 18.5, 23.9 and 27.9 are matched through the
                        // string form. The band is chosen from the unrounded i, so 23.93 is
                        // labelled overweight even though it is displayed as 23.9.
                        if (i < 18.5) {
                            bmiStr = "消瘦";
                        } else if ((i > 18.5 && i < 23.9)
                                || bmivalue.equals("18.5")
                                || bmivalue.equals("23.9"))
                            bmiStr = "正常";
                        else if ((i > 23.9 && i < 27.9)
                                || bmivalue.equals("27.9"))

                            bmiStr = "超重";

                        else if (i > 27.9)
                            bmiStr = "肥胖";
                    } else {
                        bmiStr = "体重未知";
                    }

                } else {
                    bmiStr = "体重未知";
                }
            } else {
                bmiStr = "身高未填";
            }
            // The value is rounded to one decimal for display, e.g. 22.4913 becomes "22.5 " and
            // then 22.5. DecimalFormat's default rounding mode is HALF_EVEN.
            i = Double.parseDouble(df.format(i));
            bmi.setText(bmiStr);
            // The category text makes the row visible again after an earlier GONE.
            bmi.setVisibility(View.VISIBLE);
            bmiValue.setText(i + "");
        }
    }

    public void save(ProfileVo profileVo) {
        // Runs in the background with the current pos. Anything but "ok" is told to the user.
        new AsyncTask<ProfileVo, Integer, String>() {
            @Override
            protected String doInBackground(ProfileVo... profileVos) {
                try {
                    // Sends the object passed in, which onResume supplies as Config.profileVoadd,
                    // under this activity's pos.
                    return ApiService.getHttpService().saveUser(profileVos[0], pos);
                } catch (RetrofitError e) {
                    // A RetrofitError gives null, which fails the "ok" check in onPostExecute and
                    // so shows the failure toast.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                if (!"ok".equals(s)) {
                    Toast.makeText(FamilyMemberHealthInfoActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(profileVo);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every case sets is_save before leaving, so the next onResume redraws the rows and saves.
        // Each selector gets the row's label in the "type" extra.
        switch (v.getId()) {
            // Single-choice selector for the pregnancy status. The label passed tells DataSigleSel
            // which list to show.
            case R.id.pc_pregnant:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "是否孕产妇");
                startActivity(intent);
                break;
            case R.id.pc_pregnantll: // 当前的界面日历
                is_save = true;
                Intent mPregnant = new Intent(
                        FamilyMemberHealthInfoActivity.this,
                        BirthDayActivityNew.class);
                // BirthDayActivityNew is opened with type "4". onResume later reads the due date
                // from Config.profileVoadd.
                mPregnant.putExtra("type", "4");
                startActivity(mPregnant);
                break;

            // The disease rows open DataMoreSelAuto for multi-choice. The diet-status row uses
            // DataMoreSel, and every other row uses the single-choice DataSigleSel.
            case R.id.pc_disease:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataMoreSelAuto.class);
                intent.putExtra("type", "自我疾病情况");
                startActivity(intent);
                break;
            case R.id.pc_familyDisease:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataMoreSelAuto.class);
                intent.putExtra("type", "家族史");
                startActivity(intent);
                break;
            case R.id.pc_operation:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "手术史");
                startActivity(intent);
                break;
            case R.id.pc_food:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataMoreSel.class);
                intent.putExtra("type", "饮食情况");
                startActivity(intent);
                break;
            case R.id.pc_foodnum:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "饮食量");
                startActivity(intent);
                break;
            case R.id.pc_drink:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "饮酒情况");
                startActivity(intent);
                break;
            case R.id.pc_smoke:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "吸烟情况");
                startActivity(intent);
                break;
            case R.id.pc_sport:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "运动情况");
                startActivity(intent);
                break;
            case R.id.pc_sleep:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "睡眠情况");
                startActivity(intent);
                break;
            case R.id.pc_job:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "职业属性");
                startActivity(intent);
                break;
            case R.id.pc_pressure:
                is_save = true;
                intent = new Intent(FamilyMemberHealthInfoActivity.this,
                        DataSigleSel.class);
                intent.putExtra("type", "自感工作压力");
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Attached only when type is not "3". It opens the shared height/weight picker with type "2"
     * and the current height as a hint.
     */
    public View.OnClickListener tallListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            is_save = true;
            Intent intent = new Intent(FamilyMemberHealthInfoActivity.this,
                    Sel_WeightOrHeight.class);
            // Strips the "cm" suffix from the shown text. For example, "170cm" gives the hint
            // "170", while "0cm" gives an empty hint.
            if (tall.getText().toString().replace("cm", "").equals("0")) {
                intent.putExtra("hintdata", "");
            } else {
                intent.putExtra("hintdata", tall.getText().toString()
                        .replace("cm", ""));
            }
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    };

    /**
     * Same picker as tallListener, but with type "1" and a hint built from the "kg" text. For
     * example, "65kg" gives "65", and "0kg" gives an empty hint.
     */
    public View.OnClickListener weightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            is_save = true;
            Intent intent = new Intent(FamilyMemberHealthInfoActivity.this,
                    Sel_WeightOrHeight.class);
            if (weight.getText().toString().replace("kg", "").equals("0")) {
                intent.putExtra("hintdata", "");
            } else {
                intent.putExtra("hintdata", weight.getText().toString()
                        .replace("kg", ""));
            }
            intent.putExtra("type", "1");
            startActivity(intent);
        }

    };

    @Override
    public void onPause() {
        super.onPause();
        // Ends the "HealthInfo" page for the Umeng analytics agent, pairing with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd("HealthInfo");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page. The onPageStart and onPageEnd names must match for the time
        // on the page to be recorded.
        MobclickAgent.onPageStart("HealthInfo");
        MobclickAgent.onResume(this);

        // Skipped on the first resume after onCreate, because is_save is still false then and the
        // profile request fills the rows instead.
        if (is_save) {
            // Repeats the onCreate pregnancy logic but also resets the due-date text to "未选择" when
            // it is null. Gender is not checked here.
            if (Config.profileVoadd.getIsPregnant() != null && Config.profileVoadd.getIsPregnant().contains("孕妇")) {
                pregnant.setText(Config.profileVoadd.getIsPregnant());
                pc_pregnantll.setVisibility(View.VISIBLE);
                line_preg.setVisibility(View.VISIBLE);
                is_pregnant = true;
                if (Config.profileVoadd.getDueDate() != null) {
                    pc_pregnant_textll.setText(Config.profileVoadd.getDueDate());
                } else {
                    pc_pregnant_textll.setText("未选择");
                }
            } else if (Config.profileVoadd.getIsPregnant() != null && !Config.profileVoadd.getIsPregnant().contains("孕妇")) {
                is_pregnant = false;
                pregnant.setText(Config.profileVoadd.getIsPregnant());
                pc_pregnantll.setVisibility(View.GONE);
                line_preg.setVisibility(View.GONE);
            } else if (Config.profileVoadd.getIsPregnant() == null) {
                is_pregnant = false;
                pregnant.setText("未选择");
                pc_pregnantll.setVisibility(View.GONE);
                line_preg.setVisibility(View.GONE);
            }
            // intValue drops the fraction, e.g. 170.8 is shown as "170cm", unlike the
            // User.doubletointString formatting used in onCreate.
            if (Config.profileVoadd.getTall() != null) {
                tall.setText(Config.profileVoadd.getTall().intValue() + "cm");
            }
            if (Config.profileVoadd.getWeight() != null) {
                weight.setText(Config.profileVoadd.getWeight().intValue() + "kg");
            }
            // Hides BMI for a minor, during pregnancy, or when height or weight is null. Otherwise
            // bmi() redraws it from the current values.
            if (!is_eighteen || is_pregnant
                    || Config.profileVoadd.getTall() == null
                    || Config.profileVoadd.getWeight() == null) {
                bmi.setVisibility(View.GONE);
                bmiValue.setText("");
            } else {
                bmi();
            }
            // Every text row falls back to "未选择" when null, including disease, which onCreate
            // leaves empty. "|" separators become commas in all rows except job, drink, smoke,
            // sport and sleep.
            disease.setText(Config.profileVoadd.getMyDiseases() != null ? Config.profileVoadd
                    .getMyDiseases().replace("|", ",") : "未选择");
            familyDisease
                    .setText(Config.profileVoadd.getFamilyDiss() != null ? Config.profileVoadd
                            .getFamilyDiss().replace("|", ",") : "未选择");
            operation.setText(Config.profileVoadd.getOperationHis() != null ? Config.profileVoadd
                    .getOperationHis().replace("|", ",") : "未选择");
            job.setText(Config.profileVoadd.getJob() != null ? Config.profileVoadd
                    .getJob() : "未选择");
            drink.setText(Config.profileVoadd.getDrink() != null ? Config.profileVoadd
                    .getDrink() : "未选择");
            smoke.setText(Config.profileVoadd.getSmoke() != null ? Config.profileVoadd
                    .getSmoke() : "未选择");
            sport.setText(Config.profileVoadd.getSport() != null ? Config.profileVoadd
                    .getSport() : "未选择");
            sleep.setText(Config.profileVoadd.getSleep() != null ? Config.profileVoadd
                    .getSleep() : "未选择");
            pc_pressure_text
                    .setText(Config.profileVoadd.getWorkPressure() != null ? Config.profileVoadd
                            .getWorkPressure().replace("|", ",") : "未选择");
            pc_food_text
                    .setText(Config.profileVoadd.getDietrayStatus() != null ? Config.profileVoadd
                            .getDietrayStatus().replace("|", ",") : "未选择");
            pc_foodnum_text
                    .setText(Config.profileVoadd.getDietrayIntake() != null ? Config.profileVoadd
                            .getDietrayIntake().replace("|", ",") : "未选择");
            // The shared profile is sent for this member's pos on every resume after an edit. A
            // failed save is told by a toast.
            save(Config.profileVoadd);
        }

    }

}
