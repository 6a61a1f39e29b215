/*
 * Shows a date picker popup with year, month and day wheels; hour, minute and second wheels are
 * built but hidden. The year wheel spans last year to three years ahead, so item i stands for
 * (year at construction) - 1 + i. One scroll listener is shared by every wheel; in start mode it
 * moves the wheels back toward allowed dates and rebuilds the day wheel through initDay when the
 * month changes. The ok button turns the wheel positions into strings, passes them to getBeginTime
 * or getEndTime according to isStart, then dismisses.
 */
package com.dalmenix.ihomebank.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.OnWheelScrollListener;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.WheelView;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.dalmenix.ihomebank.custom.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class YuYueChooseTimePopwindow extends PopupWindow {

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView time;
	private WheelView min;
	private WheelView sec;

	/**
	 * Captured once in the constructor; every "today" comparison and every year-index conversion
	 * uses this instant, not the time of the scroll.
	 */
	private Calendar calendar;
	private int selectYear;
	private int selectMonth;
	private int selectDay;

	private int mYear = 1996;
	private int mMonth = 0;
	private int mDay = 1;

	/**
	 * Selects which callback the ok button calls, and whether the scroll corrections run.
	 */
	boolean isStart = true;



	private TextView pick_image;
	private TextView open_camera;
	

	private TextView camera_cancel_tv;

	private View cameraMenuView;

	onFinishedLisenter onfinishlistener;


	Activity activity;

		/**
		 * Attached to all six wheels; the switch on the wheel id picks the rule for each.
		 */
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {			
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int index=0;
				switch (wheel.getId()) {
					case R.id.year :
						index = wheel.getCurrentItem();
						// Index-to-year mapping, e.g. in 2024 item 0 is 2023 and item 1 is 2024.
						selectYear =  calendar.get(Calendar.YEAR) -1 + index;
						Log.d("上个月",""+selectYear+index);
						if(isStart){
							// Current year or later: month and day jump to today, e.g. on 15 March
							// month item 2 and day item 14.
							if(selectYear>calendar.get(Calendar.YEAR)-1 ){
								month.setCurrentItem(calendar.get(Calendar.MONTH));
								day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH)-1);
							}else if(calendar.get(Calendar.MONTH)+1==1&&calendar.get(Calendar.DAY_OF_MONTH)<7){
								if(selectYear==calendar.get(Calendar.YEAR)-1){
									year.setCurrentItem(0);
									month.setCurrentItem(11);
									// The floor is six days before today counted back into
									// December, e.g. on 3 January 3-1-6+31 = 27, which is item 27,
									// the 28th.
									day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH)-1-6+31);
								}else{
								month.setCurrentItem(calendar.get(Calendar.MONTH));
								day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) -1);
								}
							}else {
								// Outside early January, last year is not allowed, so the wheel
								// returns to the current year.
								year.setCurrentItem(1);
								month.setCurrentItem(calendar.get(Calendar.MONTH));
								day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) -1);
							}
						}
						break;
					case R.id.time:
						break;
					case R.id.month:
							index = wheel.getCurrentItem();
						selectMonth = index + 1;
						
						if(isStart){
						// Last year is only reachable in early January, so the month is pinned to
						// December and the day wheel is sized for that December.
						if(year.getCurrentItem()==0	){
							if(selectMonth!=11){
								month.setCurrentItem(11);
							}
							month.setCurrentItem(11);
							initDay(calendar.get(Calendar.YEAR)-1,12,activity);
						}else if(year.getCurrentItem()>1){
							// Beyond the current year, any month is allowed; the day wheel is
							// resized using the year from the latest year-wheel scroll.
							initDay(selectYear, selectMonth,activity);
						}
						else{
							// selectMonth is 1-based and Calendar.MONTH is 0-based, so equality
							// means the month just before the current one.
							if(selectMonth==calendar.get(Calendar.MONTH)){
								if(day.getCurrentItem()+1<6){
									//不可以选
									int inteval = 6-selectDay;
									day.setCurrentItem(getSupportEndDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))-inteval);
								
								}else{
									month.setCurrentItem(calendar.get(Calendar.MONTH));
								}
							}else if(selectMonth>calendar.get(Calendar.MONTH)+1){
								//选了当前年后面的月
								initDay(calendar.get(Calendar.YEAR), selectMonth,activity);
							}else{
								// Months earlier than the current one snap back to today.
								month.setCurrentItem(calendar.get(Calendar.MONTH));
								initDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1,activity);
								day.setCurrentItem(calendar.get(Calendar.DATE)-1);
							}
						}
						}else{
							if(year.getCurrentItem()==calendar.get(Calendar.YEAR)){
								initDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1,activity);
							}else{
								// The year index is converted to a real year so the day count
								// matches the chosen month.
								initDay(calendar.get(Calendar.YEAR)-1+year.getCurrentItem(), selectMonth,activity);
							}
						}
						break;
					case R.id.day:
							index = wheel.getCurrentItem();
						selectDay = index+1;
						Log.d("上个月",""+selectDay+index);
						Log.d("上个月",""+getSupportEndDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
						
						if(isStart){
							// In last year (early January), days before the floor computed in the
							// year case are pushed up to it.
							if(year.getCurrentItem()==0){
								if(selectDay<=calendar.get(Calendar.DATE)-1-6+31){
									day.setCurrentItem(calendar.get(Calendar.DATE)-1-6+31);
								}
							}else if(year.getCurrentItem()<=1){
								
								// The month item is 0-based, so this matches the previous month.
								// Its floor is six days before today counted into that month, e.g.
								// on 3 March 2024 it is 3-1-6+29 = 25, which is 26 February.
								if(month.getCurrentItem()==calendar.get(Calendar.MONTH)-1){
									//上个月
									if(selectDay<=calendar.get(Calendar.DATE)-1-6+getSupportEndDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))){
										day.setCurrentItem(calendar.get(Calendar.DATE)-1-6+getSupportEndDayofMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));

									}
								}else if(selectDay<=calendar.get(Calendar.DATE)-7&&selectMonth<=calendar.get(Calendar.MONTH)+1){
									// A day seven or more days before today, in the current or an
									// earlier month, snaps to today.
									day.setCurrentItem(calendar.get(Calendar.DATE)-1);
								}
								
							}

						}
					break;
				}
			}
		};


	public YuYueChooseTimePopwindow(final Activity context,onFinishedLisenter onfinishlistener,boolean isStart) {
		super(context);
		this.activity = context;
		this.isStart = isStart;
		this.onfinishlistener = onfinishlistener;
		calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentDay =  calendar.get(Calendar.DAY_OF_MONTH);
		int currentMonth = 0 ;
		if(isStart){
			currentMonth = calendar.get(Calendar.MONTH) + 1;
		}else{
			// For end mode this gives next month, 1-based: in December (MONTH 11), 12%12+1 = 1,
			// which is January.
			currentMonth = (calendar.get(Calendar.MONTH) + 1) % 12 + 1;
		}
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		View cameraMenuView = LayoutInflater.from(context).inflate(
				R.layout.popup_choosetime, null);
		year = (WheelView) cameraMenuView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				context, currentYear-1, currentYear+3);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCurrentItem(1);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) cameraMenuView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				context, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.addScrollingListener(scrollListener);
		// Wheel items are 0-based, while currentMonth is 1-based.
		month.setCurrentItem(currentMonth-1);
		month.setCyclic(true);

		day = (WheelView) cameraMenuView.findViewById(R.id.day);
		// Sizes the day wheel for the month that is initially shown.
		initDay(currentYear, currentMonth,context);
		 day.setCurrentItem(currentDay);
		 day.setCyclic(true);
		 day.addScrollingListener(scrollListener);


		time = (WheelView) cameraMenuView.findViewById(R.id.time);
		String times[] = {"1", "2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24"} ;
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(context, times);

		time.setViewAdapter(arrayWheelAdapter);
		 time.setCyclic(true);
		 time.addScrollingListener(scrollListener);



		min = (WheelView) cameraMenuView.findViewById(R.id.min);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(context, 1, 59, "%02d");
		numericWheelAdapter4.setLabel("分");
		min.setViewAdapter(numericWheelAdapter4);
		min.setCyclic(true);
		min.addScrollingListener(scrollListener);

		 sec = (WheelView) cameraMenuView.findViewById(R.id.sec);
			NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(context, 1, 59, "%02d");
			numericWheelAdapter5.setLabel("秒");
			sec.setViewAdapter(numericWheelAdapter5);
			sec.setCyclic(true);
			sec.addScrollingListener(scrollListener);
		
		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		time.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);
		 
		 time.setVisibility(View.GONE);
		 min.setVisibility(View.GONE);
		 
		 // An end pick that wraps into January moves the wheel to next year (item 2); otherwise it
		 // shows the current year (item 1).
		 year.setCurrentItem(!isStart && currentMonth == 1 ? 2 : 1);
		 day.setCurrentItem(currentDay-1);

		 time.setCurrentItem(currentHour-1);
		 min.setCurrentItem(currentMinute-1);
		 
		 sec.setVisibility(View.GONE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.setContentView(cameraMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x0b000000);
		this.setBackgroundDrawable(dw);
		// The field holds the inner choosetime view rather than the inflated root; touches on it
		// are consumed by the listener below.
		this.cameraMenuView = cameraMenuView.findViewById(R.id.choosetime);
		// Consume touches on the picker area
		this.cameraMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		TextView camera_cancel_tv = (TextView) cameraMenuView
				.findViewById(R.id.cancel);
		camera_cancel_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});

		
		TextView ok_tv = (TextView) cameraMenuView
				.findViewById(R.id.ok);
		ok_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each wheel item is converted back to a value: the year is rebuilt from the
				// index, and the month and day get a leading zero below 10 (month item 2 gives
				// "03", day item 14 gives "15"). Hour and minute come from the hidden wheels as
				// item+1 with no padding.
				if(isStart)
				onfinishlistener.getBeginTime(calendar.get(Calendar.YEAR)-1+year.getCurrentItem()+"",(month.getCurrentItem()+1)>=10?(month.getCurrentItem()+1)+"":"0"+(month.getCurrentItem()+1)+"",(day.getCurrentItem()+1)>=10?(day.getCurrentItem()+1)+"":"0"+(day.getCurrentItem()+1)+"",(time.getCurrentItem()+1)+"",(min.getCurrentItem()+1)+"");
					else
				onfinishlistener.getEndTime(calendar.get(Calendar.YEAR)-1+year.getCurrentItem()+"",(month.getCurrentItem()+1)>=10?(month.getCurrentItem()+1)+"":"0"+(month.getCurrentItem()+1)+"",(day.getCurrentItem()+1)>=10?(day.getCurrentItem()+1)+"":"0"+(day.getCurrentItem()+1)+"",(time.getCurrentItem()+1)+"",(min.getCurrentItem()+1)+"");
				dismiss();
			}
		});

	}


/**
 * Exposes the wheels so callers can read or move the selections directly.
 */
public WheelView getYear(){
	return this.year;
}
public WheelView getMonth() {
	return this.month;
}
public WheelView getDay() {
	return this.day;
}
public WheelView getTime() {
	return this.time;
}
public WheelView getMin(){
	return this.min;
}
public WheelView getSec(){
	return this.sec;
}
/**
 * month is 1-based. February gets 29 days whenever the year divides by 4, e.g. 2024 gives 29 and
 * 2023 gives 28. Any other value outside the 31-day months, including numbers outside 1..12,
 * yields 30.
 */
private int getDay(int year, int month) {
	int day = 30;
	boolean flag = false;
	switch (year % 4) {
	case 0:
		flag = true;
		break;
	default:
		flag = false;
		break;
	}
	switch (month) {
	case 1:
	case 3:
	case 5:
	case 7:
	case 8:
	case 10:
	case 12:
		day = 31;
		break;
	case 2:
		day = flag ? 29 : 28;
		break;
	default:
		day = 30;
		break;
	}
	return day;
}

/**
 * Replaces the day adapter with the range 1..length of month arg2 (1-based) in year arg1; the
 * current item is not changed.
 */
private void initDay(int arg1, int arg2,Context context) {
	NumericWheelAdapter     numericWheelAdapter =   new NumericWheelAdapter(context, 1, getDay(arg1, arg2), "%02d");
	 numericWheelAdapter.setLabel("日");
    day.setViewAdapter(numericWheelAdapter);    
}

/**
 * month is the 0-based Calendar value, and the result is the length of the month before it. For
 * example, (2024, 2) goes to 1 March, then one day back to 29 February, and returns 29. Setting
 * DATE to 1 before any field is recomputed keeps today's day of month from rolling the month over.
 */
public static Integer getSupportEndDayofMonth(int year, int month) {  

    Calendar cal = Calendar.getInstance();  

    cal.set(Calendar.YEAR, year);  

    cal.set(Calendar.MONTH, month);  

    // set DATE to 1 first, then step back one day to get the last day of the previous month
    cal.set(Calendar.DATE, 1);  

    cal.add(Calendar.DATE, -1);  
    Integer support_date = cal.get(Calendar.DAY_OF_MONTH);  

    return support_date;  

}  

/**
 * Receives the chosen date as strings; getBeginTime is called in start mode and getEndTime
 * otherwise.
 */
public interface onFinishedLisenter{
	
	public void getBeginTime(String year,String month,String day,String hour,String minute);
	public void getEndTime(String year,String month,String day,String hour,String minute);

}

}
