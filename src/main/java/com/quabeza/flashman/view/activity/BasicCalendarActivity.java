/*
 * Date picker screen that returns the chosen day to its caller as epoch milliseconds under the
 * "date" extra with result code 2000. Selecting a date calls getSelectedDatesString, which updates
 * the button label and also stores the selected day's local midnight in the time field. The button
 * click then validates time using the isToday and startDate extras read in onCreate. It requires a
 * selection, and when isToday is true it rejects days before DateUtils.getTimesmorning() and days
 * before a non-zero startDate. When isToday is false, any selected date is returned.
 */
package com.quabeza.flashman.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.quabeza.flashman.R;
import com.quabeza.flashman.utils.DateUtils;
import com.quabeza.flashman.controller.utils.T;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BasicCalendarActivity extends Activity implements OnDateSelectedListener, OnMonthChangedListener {

    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();

    private MaterialCalendarView widget;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Zero means no date has been picked yet; the click handler then asks the user to choose one.
     */
    private long time = 0;

    private Button btnView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_calendar);
        Intent intent = getIntent();
        // Defaults to true when the caller omits the extra, so the not-before-today check applies
        // unless explicitly turned off.
        final boolean isToday = intent.getBooleanExtra("isToday",true);
        // Zero means no lower bound, and the end-before-start check is skipped.
        final long startDate = intent.getLongExtra("startDate",0);
        widget = (MaterialCalendarView) findViewById(R.id.calendarView);

        btnView = (Button) findViewById(R.id.textView);

        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);

        //显示选择受到日期
        btnView.setText(getSelectedDatesString());

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time != 0 ){
                    if (isToday){
                        // Earlier values are rejected with a toast and the screen stays open for
                        // another choice.
                        if (time < DateUtils.getTimesmorning()){
                            T.showShort(BasicCalendarActivity.this,"无法选择今天之前的日期");
                        }else{
                            if (startDate != 0){
                                // Equal values pass, so the returned date may be the same day as
                                // startDate.
                                if(time < startDate){
                                    T.showShort(BasicCalendarActivity.this,"结束日期不能小于开始日期");
                                }else{
                                    Intent intent = new Intent();
                                    intent.putExtra("date",time);
                                    // Callers must check for result code 2000, not RESULT_OK, to
                                    // read the "date" extra.
                                    setResult(2000, intent);
                                    finish();
                                }
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("date",time);
                                setResult(2000, intent);
                                finish();
                            }

                        }
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("date",time);
                        setResult(2000, intent);
                        finish();
                    }
                }else{
                    T.showShort(BasicCalendarActivity.this,"请选择日期");
                }



            }
        });
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {

        // Also refreshes time, so the label and the value returned on click stay in step.
        btnView.setText(getSelectedDatesString());
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        ;
    }

    private String getSelectedDatesString() {
        CalendarDay date = widget.getSelectedDate();
        if (date == null) {
            return "选择日期后点击";
        }else{
            try {
                // Formatting to yyyy-MM-dd and parsing back drops the time of day, so time holds
                // local midnight of the chosen day.
                time = dateFormat.parse(dateFormat.format(date.getCalendar().getTime())).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The label uses the default-locale medium date style from FORMATTER, separate from the
        // yyyy-MM-dd pattern used to compute time.
        return FORMATTER.format(date.getDate());
    }

}
