/*
 * The app's main screen. It hosts a locked side drawer menu, a two-page ViewPager kept in step
 * with a bottom RadioGroup, and a control fragment. The drawer also holds a sleep timer driven by
 * a Handler loop and a shake-to-skip switch read by an accelerometer listener. The static
 * MyApplication.localOrxmlyPlay string tells the code which player is current: "1" selects the
 * local PlayMusicService and "2" selects the Ximalaya XmPlayerManager. onCreate must bind the
 * layout and run initView before anything touches mPlayerManager. The sensor manager is fetched in
 * setListener before onResume registers it.
 */
package com.evsanex.nkmusic.activity;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.MyPapgerAdapter;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityMainBinding;
import com.evsanex.nkmusic.databinding.ActivityMainLeftMenuBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.fragment.LocalMusicFragment;
import com.evsanex.nkmusic.fragment.MainControlFragment;
import com.evsanex.nkmusic.fragment.XMLYRadioFragment;
import com.evsanex.nkmusic.model.GetUserInfo;
import com.evsanex.nkmusic.model.MainModeUtil;
import com.evsanex.nkmusic.model.SimpleModeUtil;
import com.evsanex.nkmusic.model.notification.MyNotification;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.DateUtils;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/**
 * 该类为主界面Activity
 * 该类展示MainControlFragment
 * app的上方是个ViewPager，可左右切换，分别对应LocalMusicFragment界面和XMLYRadioFragment界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener ,SensorEventListener{

	/**
	 * Ximalaya player singleton, assigned in initView; onCreate reads its status right after that
	 * call, so initView has to run first.
	 */
	private XmPlayerManager mPlayerManager;
	private ActivityMainBinding mainBinding;

	/**
	 * One Intent field is reused by every navigation branch and overwritten before each
	 * startActivity.
	 */
	private Intent intent;

	private MyApplication myApplication;

	private ActivityMainLeftMenuBinding mainMenu;
	/**
	 * May be null if the service has not started yet, so onStart, the timer release and the shake
	 * handler fetch it again before use.
	 */
	private PlayMusicService playMusicService;
	// 创建计时器

	Long time = 0L;
	/**
	 * Sleep-timer bounds in epoch milliseconds. currenttime stays fixed at release time, and time
	 * starts at the end point and drops by 1000 each tick. Both are boxed Long, so the code
	 * compares them through longValue() rather than with ==, which would compare references.
	 */
	Long currenttime = 0L;
	/**
	 * Minutes chosen on the seek bar, from 0 to 90.
	 */
	private int currentProgress = 0;
	/**
	 * Created on the main thread, so updateThread runs there and can touch views directly.
	 */
	private Handler mHandler = new Handler();
	/**
	 * One timer tick. It runs only while the switch is on, and it reposts itself every second
	 * until time has counted down to currenttime.
	 */
	private Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			if(mainMenu.timeingSwitch.isChecked()) {
				mainMenu.timeingseekbar.setMax(90);
				// Remaining whole minutes. For example, 125000 ms gives 125000/1000/60 = 2. The
				// cast to int happens before the divisions, which is enough for at most 90 minutes
				// (5,400,000 ms). setProgress fires onProgressChanged, which clears any pending
				// tick and writes "MM:00". The next line then overwrites that text with the finer
				// countdown.
				mainMenu.timeingseekbar.setProgress((int)(time - currenttime) / 1000 / 60);
				mainMenu.tvCountdownTime.setText(DateUtils.timeParse(time - currenttime));
				// Equality is reached exactly because the gap starts as a whole number of minutes
				// in ms and shrinks by exactly 1000 per tick. For example, 2 minutes gives 120000
				// ms, which reaches 0 after 120 ticks.
				if(time.longValue() == currenttime.longValue()) {
					if (playMusicService != null && playMusicService.isPlay()) {
						MessageEvent msEvent = new MessageEvent();
						msEvent.setMessage("PAUSEORPLAY");
						EventBus.getDefault().post(msEvent);
					}
					if (XmPlayerManager.getInstance(MainActivity.this).isPlaying()) {
						XmPlayerManager.getInstance(MainActivity.this).pausePlayInMillis(5);
					}
					mainMenu.timeingSwitch.setChecked(false);
					mainMenu.tvCountdownTime.setVisibility(View.GONE);
					mHandler.removeCallbacks(updateThread);
				} else {
					// Moves the end point one second closer, then schedules the next tick after
					// the earlier removal in onProgressChanged, so the chain continues.
					time = time - 1000;
					mHandler.postDelayed(updateThread, 1000);
				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before initView and setListener read its views.
		mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
		// Paired with unregister in onDestroy; MessageDeal receives the events.
		EventBus.getDefault().register(this);// 注册EventBus

		mainMenu = mainBinding.mainLeftMenu;
		initView();
		// Per the comment below, status 5 means playing. If the Ximalaya player is already
		// running, setup is skipped and the radio is marked as the current source.
		int status = mPlayerManager.getPlayerStatus();
		//判断当前是否正在播放,以此来决定是否进行Notification的初始化（5为播放中状态）
		if (status != 5 && !mPlayerManager.isPlaying()) {
			initData();
		}else {
			MyApplication.localOrxmlyPlay="2";
		}
		//设置所有事件的监听
		setListener();
		setViewPagerAdapter();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		//初始化通知栏
		Notification mNotification = XmNotificationCreater.getInstanse(MainActivity.this)
				.initNotification(getApplicationContext(), MainActivity.class);
		//初始化播放器通知栏样式 使用其SDK
		mPlayerManager.init(899, mNotification);
		// Runs once when the player service connects. It resets the mode and player, re-sends the
		// initial notification, and then removes itself so later reconnects do not repeat this.
		mPlayerManager.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {
			@Override
			public void onConnected() {
				mainModeUtil.resetMode();
				mPlayerManager.resetPlayer();
				MyNotification.sendInitNotification(MainActivity.this);
				Log.i(TAG, "onConnected:喜玛拉雅播放器初始化成功 ");
				mPlayerManager.removeOnConnectedListerner(this);
			}
		});
		//Android8.0以上打印通知渠道
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			Log.i(TAG, "initData: "+mNotification.getChannelId());
		}

		//发送初始通知栏
		MyNotification.sendInitNotification(this);
		// The whole condition is true only when localOrxmlyPlay is "2". In that case playback is
		// paused and resumed on the Ximalaya player.
		if(!MyApplication.localOrxmlyPlay.equals("1")&&MyApplication.localOrxmlyPlay.equals("2")){
			mPlayerManager.pause();
			mPlayerManager.play();
		}
	}


	private MainModeUtil mainModeUtil;
	/**
	 * 设置ViewPager的适配器
	 * 切换界面
	 */
	private MyPapgerAdapter pagerAdapter;
	private XMLYRadioFragment xmlyRadioFragment;
	private void setViewPagerAdapter() {
		// Kept in a field so onKeyDown can forward keys to this page. Index 0 is local music and
		// index 1 is radio.
		xmlyRadioFragment=new XMLYRadioFragment();
		List<Fragment> list=new ArrayList<>();
		list.add(new LocalMusicFragment());
		list.add(xmlyRadioFragment);

		pagerAdapter = new MyPapgerAdapter(getSupportFragmentManager(),list);
		mainBinding.mainViewpager.setAdapter(pagerAdapter);

		//设置底部RadioGroup监听事件
		mainBinding.mainRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i){
					case R.id.main_rb_music_menu:
						mainBinding.mainViewpager.setCurrentItem(0);
						break;
					case R.id.main_rb_radio_menu:
						mainBinding.mainViewpager.setCurrentItem(1);
						break;
				}
			}
		});
		// Checks the music button, which through the listener above opens page 0 at start.
		mainBinding.mainRbMusicMenu.performClick();
		// Mirrors swipes back to the RadioGroup so the bottom buttons match the visible page.
		mainBinding.mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				switch (i){
					case 0:
						mainBinding.mainRbMusicMenu.setChecked(true);
						break;
					case 1:
						mainBinding.mainRbRadioMenu.setChecked(true);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	/**
	 * 设置各点击事件
	 */
	private void setListener() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Puts the playback control fragment in its container.
		ft.replace(R.id.fl_main_control,new MainControlFragment());
		ft.commit();

		//界面左上角菜单图标
		mainBinding.mainMenu.setOnClickListener(this);
		mainBinding.mainJianyue.setOnClickListener(this);

		mainMenu.mainMenuTouxiang.setOnClickListener(this);
		mainMenu.clMenuMessage.setOnClickListener(this);
		mainMenu.clMenuProfile.setOnClickListener(this);

		//给界面菜单栏点击监听
		mainMenu.tvToEvaluate.setOnClickListener(this);
		mainMenu.tvSwitchTheme.setOnClickListener(this);
		mainMenu.tvClearTheCache.setOnClickListener(this);
		mainMenu.tvAboutUs.setOnClickListener(this);

		mainMenu.tvMainLoginBtn.setOnClickListener(this);


		// Caps the sleep timer at 90 minutes. updateThread sets the same cap again.
		mainMenu.timeingseekbar.setMax(90);
		mainMenu.timeingseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Any drag, or any setProgress call, cancels the running countdown. It restarts
				// only on release in onStopTrackingTouch.
				mHandler.removeCallbacks(updateThread);
				currentProgress = progress;
				if(mainMenu.timeingSwitch.isChecked()) {
					// Pads single digits, so 5 shows "05:00" and 45 shows "45:00".
					if (currentProgress < 10) {
						mainMenu.tvCountdownTime.setText("0" + String.valueOf(currentProgress) + ":00");
					} else {
						mainMenu.tvCountdownTime.setText(String.valueOf(currentProgress) + ":00");
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(mainMenu.timeingSwitch.isChecked()) {
					currenttime = System.currentTimeMillis();
					// Sets the end point from the chosen minutes. For example, 30 gives now +
					// 1,800,000 ms. With 0, time equals currenttime, so the first tick pauses
					// playback at once and turns the switch off.
					time = currenttime + currentProgress * 1000 * 60;
					if (playMusicService == null) {
						playMusicService = PlayMusicService.getPlayMusicSerivce();
					}
					mHandler.post(updateThread);
				}
			}
		});
		mainMenu.timeingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				Log.i(TAG, "onCheckedChanged: "+b);
				if(b) {
					mainMenu.tvCountdownTime.setVisibility(View.VISIBLE);
					mainMenu.clCountdownTime.setVisibility(View.VISIBLE);
				} else {
					// Turning the timer off resets the bar. That setProgress also cancels the
					// pending tick through onProgressChanged, and the next removeCallbacks makes
					// sure of it.
					mainMenu.timeingseekbar.setProgress(0);
					mainMenu.tvCountdownTime.setVisibility(View.GONE);
					mainMenu.clCountdownTime.setVisibility(View.GONE);
					mainMenu.tvCountdownTime.setText("00:00");
					mHandler.removeCallbacks(updateThread);
				}
			}
		});

		mainMenu.cutSong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// The shake-to-skip choice is stored under "YAO_YAO". The setChecked below
				// restores it on each launch after the listener is set, so the restore writes the
				// same value back.
				SharedPreUtils.savebooleanData(MainActivity.this,"YAO_YAO",b);
			}
		});
		mainMenu.cutSong.setChecked(SharedPreUtils.getbooleanData(this,"YAO_YAO",false));

		// Fetched here so onResume, which follows onCreate, can register the accelerometer.
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

	}
	SensorManager mSensorManager;
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume (again with the same listener), unregistered at onDestroy.
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

		// "green" picks the green switch backgrounds. Any other skin name, including an unset one,
		// uses the default drawables.
		switch (SkinPreference.getInstance().getSkinName()){
			case "green":
				mainMenu.timeingSwitch.setBackgroundResource(R.drawable.select_home_page_timeing_switch_green);
				mainMenu.cutSong.setBackgroundResource(R.drawable.select_home_page_timeing_switch_green);
				break;
			default:
				mainMenu.timeingSwitch.setBackgroundResource(R.drawable.select_home_page_timeing_switch);
				mainMenu.cutSong.setBackgroundResource(R.drawable.select_home_page_timeing_switch);
				break;
		}
	}

	private void initView() {

		ImmersionBar.setTitleBar(this, mainBinding.mainPageTitle);

		mPlayerManager = XmPlayerManager.getInstance(this);

		myApplication = MyApplication.getInstance();

		mainModeUtil=new MainModeUtil();

		playMusicService=PlayMusicService.getPlayMusicSerivce();

		// When the stored "LOCALPLAYLIST" is missing or "0", no source is marked as current yet.
		if(SharedPreStringGet("LOCALPLAYLIST","0").equals("0")){
			myApplication.localOrxmlyPlay="0";
		}

		// Locked closed, so the user cannot swipe the drawer open. The code still opens it through
		// the menu button and onActivityResult.
		mainBinding.mainPageDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		//获取用户信息
		GetUserInfo.getUserInfo(MainActivity.this);
	}





	@Override
	public void onClick(View v) {
		// A non-empty stored cookie means logged in. It is read on every click so a login or
		// logout made in another screen takes effect.
		String cookie = this.SharedPreStringGet("LOGIN_COOKIE", "");
		switch (v.getId()){
			//点击菜单按钮
			case R.id.main_menu:
				Log.i(TAG, "onClick: 弹出侧滑栏 ");

				if(mainBinding.mainPageDrawerlayout.isDrawerOpen(mainMenu.clMainMenu)){
					mainBinding.mainPageDrawerlayout.closeDrawer(mainMenu.clMainMenu);
				}else{
					mainBinding.mainPageDrawerlayout.openDrawer(mainMenu.clMainMenu);
				}
				break;
			//点击简约模式按钮
			case R.id.main_jianyue:
				// When radio is the current source, an update event is posted before the
				// simple-mode screen starts, so that screen does not show stale data.
				intent=new Intent(this,SimpleModeActivity.class);
				//如果当前有播放栏目 发送更新无声界面请求 不然会显示上次打开无声界面时的数据
				if(myApplication.localOrxmlyPlay.equals("2")){
					MessageEvent msEvent=new MessageEvent();
					msEvent.setMessage("UNDATERADIODATA");
					EventBus.getDefault().post(msEvent);
				}
				startActivity(intent);
				pushUp();
				break;
			//侧滑栏头像
			case R.id.main_menu_touxiang:
				//登录过了 进入编辑资料界面
				if(!cookie.isEmpty()){
					intent=new Intent(this, EditPersonageDataActivity.class);
					startActivityForResult(intent,MusicConstant.CLOSEDRAWERCODE);
					pushRight();
				//未登录 进入登录界面
				}else{
					GoToLogin();
				}
				break;
			//侧滑栏个人信息
			case R.id.cl_menu_profile:
				//登录过了 进入编辑资料界面
				if(!cookie.isEmpty()){
					intent=new Intent(this, EditPersonageDataActivity.class);
					startActivityForResult(intent,MusicConstant.CLOSEDRAWERCODE);
					pushRight();
				//未登录 进入登录界面
				}else{
					GoToLogin();
				}
				break;
			//侧滑栏消息
			case R.id.cl_menu_message:
				//登录过了 进入消息界面
				if(!cookie.isEmpty()){
					// Hides the unread-message dot once the message screen is opened.
					mainMenu.mainHasMessage.setVisibility(View.GONE);
					intent=new Intent(this, MessageActivity.class);
					startActivityForResult(intent,MusicConstant.CLOSEDRAWERCODE);
					pushRight();
					//未登录 进入登录界面
				}else{
					GoToLogin();
				}
				break;
			//侧滑栏登录按钮
			case R.id.tv_main_login_btn:
				GoToLogin();
				break;
			//侧滑栏切换主题
			case R.id.tv_switch_theme:
				Log.i(TAG, "onClick: 切换主题");
				intent=new Intent(this,SwitchThemeActivity.class);
				startActivityForResult(intent,MusicConstant.CLOSEDRAWERCODE);
				pushRight();
				break;
			//侧滑栏清理缓存
			case R.id.tv_clear_the_cache:
				// Clears the Ximalaya player's cache and then confirms with a toast.
				mPlayerManager.clearPlayCache();
				showToast("清理完成");
				break;
			//侧滑栏关于我们
			case R.id.tv_about_us:
				intent=new Intent(this, AboutNKEnjoyActivity.class);
				startActivityForResult(intent,MusicConstant.CLOSEDRAWERCODE);
				pushRight();
				break;
		}
	}

	private void GoToLogin(){
		intent=new Intent(this, LoginActivity.class);
		startActivityForResult(intent,MusicConstant.CLOSEDRAWERCODE);
		pushRight();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Returning here drops the shared track and album lists and marks the next simple-mode
		// entry as a first entry.
		myApplication.trList=null;
		myApplication.albumList=null;
		myApplication.isFristSimple=true;
		// Restores the timer views after returning from another screen. The off branch repeats the
		// switch-off reset.
		if(mainMenu.timeingSwitch.isChecked()) {
			mainMenu.tvCountdownTime.setVisibility(View.VISIBLE);
			mainMenu.clCountdownTime.setVisibility(View.VISIBLE);
		} else {
			mainMenu.timeingseekbar.setProgress(0);
			mainMenu.tvCountdownTime.setVisibility(View.GONE);
			mainMenu.clCountdownTime.setVisibility(View.GONE);
			mainMenu.tvCountdownTime.setText("00:00");
			mHandler.removeCallbacks(updateThread);
		}
		if (playMusicService == null) {
			playMusicService = PlayMusicService.getPlayMusicSerivce();
		}
		loginShow();
	}

	private void loginShow(){
		String cookie = this.SharedPreStringGet("LOGIN_COOKIE", "");
		// With no cookie, the drawer shows the default avatar, the login button and the logout
		// tip, and hides the name, signature and message dot.
		if(cookie.isEmpty()){
			//没有登录
			mainMenu.tvMainPersonName.setVisibility(View.GONE);
			mainMenu.tvMainPersonSignature.setVisibility(View.GONE);
			//设置默认头像
			Glide.with(this)
					.load(R.mipmap.touxiang_default)
					.placeholder(R.mipmap.touxiang_default)
					.dontAnimate()
					.dontTransform()
					.into(mainMenu.mainMenuTouxiang);
			mainMenu.flMainLogin.setVisibility(View.VISIBLE);
			mainMenu.tvLogoutTip.setVisibility(View.VISIBLE);
			mainMenu.mainHasMessage.setVisibility(View.GONE);
		}else{
			//登录了
			mainMenu.tvMainPersonName.setVisibility(View.VISIBLE);
			mainMenu.tvMainPersonSignature.setVisibility(View.VISIBLE);
			mainMenu.flMainLogin.setVisibility(View.GONE);
			mainMenu.tvLogoutTip.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go first to the radio page when it is visible. Only if it does not consume the key
		// do Back and the other keys get handled here.
		boolean b = true;
		//如果当前Viewpager里的点的是XMLYRadioFragment，给XMLYRadioFragment处理
		if((pagerAdapter.getItem(mainBinding.mainViewpager.getCurrentItem()) instanceof XMLYRadioFragment)&&xmlyRadioFragment.onKeyDown(keyCode,event)){
			b = true;
		}else {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				if(mainBinding.mainPageDrawerlayout.isDrawerOpen(mainMenu.clMainMenu)){
					mainBinding.mainPageDrawerlayout.closeDrawer(mainMenu.clMainMenu);
				} else {
					// Back with the drawer closed sends the task to the background instead of
					// finishing the activity, so playback and this screen stay alive.
					moveTaskToBack(true);
				}
			} else {
				b = super.onKeyDown(keyCode, event);
			}
		}
		return b;
	}

	/**
	 * 用于EventBus
	 * @param msEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void MessageDeal(MessageEvent msEvent) {
		// Runs on the main thread because it updates views. Messages other than "UPDATA_USERINFO"
		// are ignored.
		switch (msEvent.getMessage()){
			case "UPDATA_USERINFO":
				mainMenu.tvMainPersonName.setText(this.SharedPreStringGet("USER_NAME",""));
				mainMenu.tvMainPersonSignature.setText(this.SharedPreStringGet("USER_SIGNATURE",""));

				//设置头像
				Glide.with(this)
						.load(this.SharedPreStringGet("USER_AVATAR",""))
						.error(R.mipmap.touxiang_default)
						.placeholder(R.mipmap.touxiang_default)
						.dontAnimate()
						.dontTransform()
						.into(mainMenu.mainMenuTouxiang);
				// A stored unread count above 0 shows the message dot, and 0 or less hides it.
				int count= SharedPreUtils.getIntData(this,"USER_COUNT",0);

				if(count>0){
					mainMenu.mainHasMessage.setVisibility(View.VISIBLE);
				}else {
					mainMenu.mainHasMessage.setVisibility(View.GONE);
				}
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters everything set up elsewhere: the EventBus subscription, any pending timer
		// tick and the accelerometer listener.
		EventBus.getDefault().unregister(this);
		mHandler.removeCallbacks(updateThread);
		mSensorManager.unregisterListener(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			// Every screen opened from the drawer uses request CLOSEDRAWERCODE. Returning toggles the drawer,
			// so it is open again if it was closed.
			case MusicConstant.CLOSEDRAWERCODE:
				if(mainBinding.mainPageDrawerlayout.isDrawerOpen(mainMenu.clMainMenu)){
					mainBinding.mainPageDrawerlayout.closeDrawer(mainMenu.clMainMenu);
				}else{
					mainBinding.mainPageDrawerlayout.openDrawer(mainMenu.clMainMenu);
				}
				break;
		}
	}

	/**
	 * 加速传感器阀值
	 * 达到此值则触发摇一摇效果
	 */
	private static final int SENSOR_VALUE = 14;

	/**
	 * 该方法为重力感应器的变化事件
	 * 当摇动手机，超过sensor阀值，就认为用户在摇一摇
	 * 切换下一首
	 * @param sensorEvent
	 */
	long start_sensor_time=0;
	/**
	 * Shake-to-skip. It acts only while the switch is on, when X or Y acceleration exceeds 14 in
	 * magnitude, and at most once per second. Only a source that is actually playing gets skipped,
	 * and source "0" does nothing.
	 */
	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		int sensorType = sensorEvent.sensor.getType();
		if (mainMenu.cutSong.isChecked()) {
			//values[0]:X轴，values[1]：Y轴，values[2]：Z轴
			float[] values = sensorEvent.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {

				// Z is not checked. Accelerometer values are in m/s², so resting gravity of about
				// 9.8 on any single axis stays below the threshold of 14.
				if ((Math.abs(values[0]) > SENSOR_VALUE || Math.abs(values[1]) > SENSOR_VALUE)) {
					Log.e(TAG, "onSensorChanged: sensor value ==  " + values[0] + " " + values[1] + " " + values[2]);

					//两次摇一摇间隔1s以上
					if (System.currentTimeMillis() - start_sensor_time >= 1000) {
						// start_sensor_time begins at 0, so the first shake always passes this
						// one-second gap check.
						start_sensor_time = System.currentTimeMillis();
						//切换下一首
						//根据当前播放类型 判断使用哪个的下一首功能函数
						if (myApplication.localOrxmlyPlay.equals("2")){
							// The radio skip uses SimpleModeUtil with the size of the shared track
							// list.
							if (mPlayerManager != null && mPlayerManager.isPlaying()){
								SimpleModeUtil.nextPlay(MainActivity.this, mPlayerManager, myApplication.tracks.size());
							}
						}else if (myApplication.localOrxmlyPlay.equals("1")){
							// The local service may not exist yet, so it is fetched again, and a
							// null result means no skip.
							if (playMusicService == null){
								playMusicService = PlayMusicService.getPlayMusicSerivce();
							}
							if (playMusicService != null &&playMusicService.isPlay()){//正在播放则播放下一首
								playMusicService.nextPlay();
							}
						}
					}
				}
			}
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {

	}
}
