/*
 * Turns multi-finger touches in any app window into configurable actions. A hook installed by
 * initZygote runs before each window's touch dispatch. It records the window's context and the
 * excluded-app set, then passes the event to onTouch unless the app is excluded. onTouch keeps the
 * start and end position of every finger in two shared static lists, from the first finger down to
 * the last finger up, then classifies the gesture as a swipe, pinch or touch and hands a two-digit
 * code to dispatchAction. dispatchAction reads the preference bound to that code and launches an
 * app, sends a media key, changes the ringer mode or sends a broadcast. initZygote must run first,
 * since it sets the preferences every later step reads.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * All state is static, so there is one copy per process, shared by every window of that process
 * and overwritten by whichever window was touched last.
 */
public class GestureNavigation {

    public static final String rayyan = "9NQvOEDbFme7+aYHLLL2gEpcOYTSF+Txssn+32MbtMIIwGyuuf63WTutsUkptLp7/";
    /**
     * Context of the window that last received a touch event; the hook sets it before every
     * onTouch call, and dispatchAction uses it, so actions start from the app whose window took
     * the gesture.
     */
    private static Context mContext;
    /**
     * Assigned at the start of each dispatchAction; the ringer-mode helpers further down use it
     * and need that call to have run first.
     */
    private static AudioManager mAm;
    /**
     * Module settings assigned in initZygote; dispatchAction reads it on every gesture and cannot
     * run before initZygote has set it.
     */
    private static XSharedPreferences xprefs;
    /**
     * Maps each gesture code, as a string, to the preference key that holds its action; the same
     * pairs appear in the switch in dispatchAction.
     */
    public static Hashtable<String, String> table = new Hashtable<String, String>();

    /**
     * Action codes stored as strings in the gesture preferences; dispatchAction parses the stored
     * string and switches on the number. KEY_NO_ACTION is the default for every unset or disabled
     * gesture and ends dispatch before any action or vibration.
     */
    public static final int KEY_NO_ACTION = 1000;
    private static final int KEY_HOME = 1001;
    private static final int KEY_BACK = 1002;
    private static final int KEY_MENU = 1003;
    private static final int KEY_POWER = 1004;
    private static final int KEY_PLAY_PAUSE = 1005;
    private static final int KEY_APP = 1006;
    private static final int KEY_NEXT_SONG = 1007;
    private static final int KEY_PREVIOUS_SONG = 1008;
    private static final int KEY_SCREENSHOT = 1009;
    private static final int KEY_TORCH = 1010;
    private static final int KEY_RECENT = 1011;
    private static final int KEY_SILENT = 1012;
    private static final int KEY_VIBRATE = 1013;
    private static final int KEY_VIB_SILENT = 1014;
    private static final int KEY_LASTAPP = 1015;
    private static final int KEY_POWERMENU = 1016;
    public static final int KEY_TASKER_TASK = 1017;
    public static final int KEY_PICK_SHORTCUT = 1018;
    private static final int KEY_TOGGLE_NOTIFICATIONS = 1019;
   
    private static final int KEY_EXPAND_QS = 1020;
    private static final int KEY_KILL_ALLAPPS = 1021;
    private static final int KEY_KILL_APP = 1022;
    private static final int KEY_VOLUME_UP = 1023;
    private static final int KEY_VOLUME_DOWN = 1024;
    private static final int KEY_TOGGLE_WIFI = 1025;
    private static final int KEY_TOGGLE_BT = 1026;
    private static final int KEY_SCROLL_TOP = 1027;
    private static final int KEY_SCROLL_BOTTOM = 1028;

    public static Context getmContext() {
    	return mContext;
    }

	public static void setmContext(Context mContext) {
		GestureNavigation.mContext = mContext;
	}

	private static XC_MethodHook.MethodHookParam paramObject;

	private static void log(String message) {
	        XposedBridge.log("GestureNavigation: " + message);
	    }
    
    /**
     * Fills the gesture-to-key table and installs the touch hook; any failure, such as the window
     * class not being found, is logged and leaves no hook in place.
     */
    public static void initZygote(final XSharedPreferences prefs) {
    	try {
    		xprefs = prefs;
    		
    		// The gesture constants are declared further down; as compile-time constants they can
    		// be used here before their declaration.
    		table.put(String.valueOf(TWO_FINGER_SWIPE_UP),"two_finger_gestures_top");
    		table.put(String.valueOf(TWO_FINGER_SWIPE_DOWN),"two_finger_gestures_bottom");
    		table.put(String.valueOf(TWO_FINGER_SWIPE_LEFT),"two_finger_gestures_left");
    		table.put(String.valueOf(TWO_FINGER_SWIPE_RIGHT),"two_finger_gestures_right");
    		
    		table.put(String.valueOf(THREE_FINGER_SWIPE_UP),"three_finger_gestures_top");
    		table.put(String.valueOf(THREE_FINGER_SWIPE_DOWN),"three_finger_gestures_bottom");
    		table.put(String.valueOf(THREE_FINGER_SWIPE_LEFT),"three_finger_gestures_left");
    		table.put(String.valueOf(THREE_FINGER_SWIPE_RIGHT),"three_finger_gestures_right");
    		table.put(String.valueOf(THREE_FINGER_PINCH_IN),"three_finger_gestures_pinch_in");
    		table.put(String.valueOf(THREE_FINGER_PINCH_OUT),"three_finger_gestures_pinch_out");
    		
    		table.put(String.valueOf(FOUR_FINGER_SWIPE_UP),"four_finger_gestures_top");
    		table.put(String.valueOf(FOUR_FINGER_SWIPE_DOWN),"four_finger_gestures_bottom");
    		table.put(String.valueOf(FOUR_FINGER_SWIPE_LEFT),"four_finger_gestures_left");
    		table.put(String.valueOf(FOUR_FINGER_SWIPE_RIGHT),"four_finger_gestures_right");
    		table.put(String.valueOf(FOUR_FINGER_PINCH_IN),"four_finger_gestures_pinch_in");
    		table.put(String.valueOf(FOUR_FINGER_PINCH_OUT),"four_finger_gestures_pinch_out");
            
            table.put(String.valueOf(FIVE_FINGER_PINCH_IN),"five_finger_gestures_pinch_in");
            table.put(String.valueOf(FIVE_FINGER_PINCH_OUT),"five_finger_gestures_pinch_out");

    		table.put(String.valueOf(TWO_FINGER_TOUCH),"two_finger_touch");
    		table.put(String.valueOf(THREE_FINGER_TOUCH),"three_finger_touch");
    		table.put(String.valueOf(FOUR_FINGER_TOUCH),"four_finger_touch");
            table.put(String.valueOf(FIVE_FINGER_TOUCH),"five_finger_touch");
    		
    		table.put(String.valueOf(LEFT_RIGHT_GESTURE), "left_right");
    		table.put(String.valueOf(RIGHT_LEFT_GESTURE), "right_left");
    		table.put(String.valueOf(TOP_BOTTOM_GESTURE), "top_bottom");
    		table.put(String.valueOf(BOTTOM_TOP_GESTURE), "bottom_top");
            
            table.put(String.valueOf(FIVE_FINGER_SWIPE_UP),"five_finger_gestures_top");
            table.put(String.valueOf(FIVE_FINGER_SWIPE_DOWN),"five_finger_gestures_bottom");
            table.put(String.valueOf(FIVE_FINGER_SWIPE_LEFT),"five_finger_gestures_left");
            table.put(String.valueOf(FIVE_FINGER_SWIPE_RIGHT),"five_finger_gestures_right");
		    
    		// A null class loader makes XposedHelpers look the class up in the boot class path,
    		// where framework classes live.
    		Class<?> classDecorView = XposedHelpers.findClass("com.android.internal.policy.impl.PhoneWindow.DecorView", null);
    		XposedHelpers.findAndHookMethod(classDecorView, "dispatchTouchEvent", MotionEvent.class, new XC_MethodHook() {
    		// Runs before the original dispatchTouchEvent and never sets a result, so the window
    		// still receives every event as usual and onTouch only observes it.
    		protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
		        paramObject = param;
		        mContext = (Context) XposedHelpers.getObjectField(param.thisObject, "mContext");
                // Reloading on every event, including each move, lets a setting saved in the
                // module take effect on the next touch.
                prefs.reload();
                GNSettings.mExcludedApps = xprefs.getStringSet("excluded_apps", new HashSet<String>());
				// mContext and the excluded set are both assigned just above, which
				// isValidApplication needs before it can be called.
				if (isValidApplication())
		        	onTouch((MotionEvent) param.args[0]);
		    }
    	        });
    		} catch (Throwable t) {
    			// Any failure while hooking is logged and swallowed, so a failed hook never breaks
    			// the process being started.
    			XposedBridge.log(t);
    		}
    }

/**
 * True unless the package of the touched window is in the excluded set; it reads mContext and
 * GNSettings.mExcludedApps, so both must already be set.
 */
public static boolean isValidApplication(){
		return !GNSettings.mExcludedApps.contains(getmContext().getPackageName());
	}

	/**
	 * Minimum average movement in pixels per finger for a gesture to count as a swipe or pinch
	 * rather than a touch.
	 */
	private static final int LIMIT_DISTANCE = 30;
	/**
	 * Minimum change in pixels of the fingers' average distance from their centre for a pinch to
	 * be reported.
	 */
	private static final int LIMIT_RADIUS = 20;
	
	/**
	 * Inner, non-static class, so every instance needs an enclosing GestureNavigation object;
	 * hence the new GestureNavigation().new POINTDATA() calls.
	 */
	class POINTDATA {
		public float x;
		public float y;
		public int id;
		/**
		 * Set on end points at finger up: 0 still, 1 down, 2 up, 3 right, 4 left in screen
		 * coordinates. The pinch step reuses it on start points as a moved flag, 1 for moved.
		 */
		public int direct;
	}
	
	/**
	 * Parallel lists: entry i of each always belongs to the same pointer, because points are added
	 * to both together and only end points are updated afterwards.
	 */
	private static List<POINTDATA> mListStart = new ArrayList<POINTDATA>();
	private static List<POINTDATA> mListEnd = new ArrayList<POINTDATA>();

	public static boolean onTouch(MotionEvent me)
	{
		// ACTION_MASK strips the pointer-index bits, so the comparisons hold whatever pointer
		// caused the event. A first finger down starts a new gesture and discards the previous
		// one.
		if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			mListStart.clear();
			mListEnd.clear();
			
			// The start and end lists each get their own object, so moving the end point never
			// changes the recorded start.
			POINTDATA p1 = new GestureNavigation().new POINTDATA();
			p1.x = me.getX();
			p1.y = me.getY();
			// Pointer ids, unlike indices, stay fixed for a finger while it is down, so later move
			// events are matched by id.
			p1.id = me.getPointerId(0);
			mListStart.add(p1);
			
			p1 = new GestureNavigation().new POINTDATA();
			p1.x = me.getX();
			p1.y = me.getY();
			p1.id = me.getPointerId(0);
			mListEnd.add(p1);
			
		}else if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
			// The new pointer is at the action index, which is not always the last one.
			int index = me.getActionIndex();
			POINTDATA p1 = new GestureNavigation().new POINTDATA();
			p1.x = me.getX(index);
			p1.y = me.getY(index);
			p1.id = me.getPointerId(index);
			mListStart.add(p1);
			
			p1 = new GestureNavigation().new POINTDATA();
			p1.x = me.getX(index);
			p1.y = me.getY(index);
			p1.id = me.getPointerId(index);
			mListEnd.add(p1);

		}else if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
			// Move events carry every pointer currently down; the index of a pointer can change
			// between events, so each one is matched to its end point by id.
			int count = me.getPointerCount();
			
			for (int i = 0; i < count; i++) {
				int id = me.getPointerId(i);
				float x = me.getX(i);
				float y = me.getY(i);
				
				// A pointer id missing from the list is ignored. Pointer-up events are not
				// handled, so a finger lifted early keeps its last recorded end position.
				for (int j = 0; j < mListEnd.size(); j++) {
					POINTDATA p = mListEnd.get(j);
					if (p.id == id) {
						p.x = x;
						p.y = y;
						break;
					}
				}
			}
		}else if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			// Only gestures that had two or more fingers down are classified; a single-finger
			// touch ends here with no action.
			if (mListStart.size() > 1) {
				int dx;
				int dy;
				int count = 0;
				int movedx = 0;
				int movedy = 0;

				for (int i = 0; i < mListStart.size(); i++) {
					POINTDATA start = mListStart.get(i);
					POINTDATA end = mListEnd.get(i);
					
					// The cast drops fractions, so movement under one pixel on both axes counts as
					// still. When |dx| equals |dy| the finger counts as horizontal, e.g. dx = 5,
					// dy = -5 gives direct 3.
					dx = (int)(end.x - start.x);
					dy = (int)(end.y - start.y);
					// count ends as the number of fingers that moved, not the number down, and
					// becomes the tens digit of the swipe code.
					if (dx == 0 && dy == 0) {
						end.direct = 0;
					}else if (Math.abs(dy) > Math.abs(dx)) {
						count++;
						if (dy > 0)
							end.direct = 1;
						else
						end.direct = 2;
					}else {
						count++;
						if (dx > 0)
							end.direct = 3;
						else
							end.direct = 4;
					}
					// Compound assignment casts each float delta to int before adding, so movedx
					// and movedy are integer pixel sums over all fingers.
					movedx += end.x - start.x;
					movedy += end.y - start.y;
				}
				
				// The summed movement on one axis must exceed 30 px per pointer, which is an
				// average of more than 30 px. Example: three fingers moving 11 px down sum to 33,
				// which is not above 90, so the gesture counts as a touch. The touch code uses the
				// number of fingers down, still or moved.
				if (Math.abs(movedy) > LIMIT_DISTANCE * mListEnd.size() || Math.abs(movedx) > LIMIT_DISTANCE * mListEnd.size()) {
						// Still fingers are skipped and every moving finger must share one
						// direction. Example: directs 1, 0, 1 give direction 1; directs 1 and 3
						// give -1, and the code falls through to the pinch test.
						int direction = 0;
						for (int i = 0; i < mListEnd.size(); i++) {
							if (direction == 0 || mListEnd.get(i).direct == 0 || mListEnd.get(i).direct == direction) {
								if (mListEnd.get(i).direct > 0)
									direction = mListEnd.get(i).direct;
							} else {
								direction = -1;
								break;
							}
						}
	
						if (direction == 1) {
							// The code is built by appending a digit to count. Example: three
							// fingers each moving 100 px down make count 3, movedy 300 above 90,
							// direction 1, and "32" parses to 32, THREE_FINGER_SWIPE_DOWN.
							dispatchAction(Integer.parseInt(count + "2"));
							return true;
						} else if (direction == 2) {
							dispatchAction(Integer.parseInt(count + "1"));
							return true;
						} else if (direction == 3) {
							dispatchAction(Integer.parseInt(count + "4"));
							return true;
						} else if (direction == 4) {
							dispatchAction(Integer.parseInt(count + "3"));
							return true;
						}
						
						// Pinch test: only fingers that moved take part. It compares their average
						// distance from their centre before and after the gesture.
						float sumx = 0.0f;
						float sumy = 0.0f;
						float prevsumx = 0.0f;
						float prevsumy = 0.0f;
						count = 0;
						for (int i = 0; i < mListStart.size(); i++) {
							POINTDATA start = mListStart.get(i);
							POINTDATA end = mListEnd.get(i);
							if (start.x == end.x && start.y == end.y) {
								start.direct = 0;
							}else {
								prevsumx += start.x;
								prevsumy += start.y;
								sumx += end.x;
								sumy += end.y;
								count++;
								start.direct = 1;
							}
						}
						// A pinch needs at least three moved fingers. With fewer, the gesture is
						// dropped at the return after this block.
						if (count >= 3){
							float prevAvgx = prevsumx / count;
							float prevAvgy = prevsumy / count;
							float avgx = sumx / count;
							float avgy = sumy / count;
							float prevSum = 0.0f;
							float sum = 0.0f;
		
							for (int i = 0; i < mListStart.size(); i++) {
								POINTDATA start = mListStart.get(i);
								POINTDATA end = mListEnd.get(i);
								if (start.direct == 1) {
									// Distance of each moved finger from the centre of all moved
									// start points, and from the centre of all moved end points.
									float prevdr = (float) Math.sqrt((prevAvgx - start.x) * (prevAvgx - start.x) + (prevAvgy - start.y) * (prevAvgy - start.y));
									float dr = (float) Math.sqrt((avgx - end.x) * (avgx - end.x) + (avgy - end.y) * (avgy - end.y));
									prevSum += prevdr;
									sum += dr;
								}
							}
							float prevAvg = prevSum / count;
							float avg = sum / count;
	
							// Fingers closer together at the end give a pinch-in code ending in 5.
							// Example: three fingers going from 100 px to 60 px from their centre
							// give 100 - 60 = 40, above 20, so code 35, THREE_FINGER_PINCH_IN.
							if (prevAvg - avg > LIMIT_RADIUS){
								dispatchAction(Integer.parseInt(count + "5"));
								return true;
							} else if (avg - prevAvg > LIMIT_RADIUS){
								dispatchAction(Integer.parseInt(count + "6"));
								return true;
							}
							// The radius change was within 20 px, so neither pinch code is sent.
							return true;
						}
					// Reached when the moving fingers disagree on direction and fewer than three
					// of them moved; no action is sent.
					return true;
				} else {
					// Fingers barely moved: treat it as a multi-finger touch
					dispatchAction(Integer.parseInt(mListEnd.size() + "7"));
					return true;
				}
			}
		}
		// Every path returns true, and the hook ignores the value.
		return true;
	}


    /**
     * Gesture codes: the tens digit is the finger count, and the units digit is the kind, 1 up, 2
     * down, 3 left, 4 right, 5 pinch in, 6 pinch out, 7 touch. onTouch builds them by appending
     * that digit to the count.
     */
    private static final int TWO_FINGER_SWIPE_UP = 21;
    private static final int TWO_FINGER_SWIPE_DOWN = 22;
    private static final int TWO_FINGER_SWIPE_LEFT = 23;
    private static final int TWO_FINGER_SWIPE_RIGHT = 24;

    /**
     * onTouch never builds these codes, since it never appends a 0; dispatchAction maps them only
     * when the lockscreen gesture preference is on.
     */
    public static final int TOP_BOTTOM_GESTURE = 300;
    public static final int BOTTOM_TOP_GESTURE = 400;
    public static final int LEFT_RIGHT_GESTURE = 100;
    public static final int RIGHT_LEFT_GESTURE = 200;

    private static final int THREE_FINGER_SWIPE_UP = 31;
    private static final int THREE_FINGER_SWIPE_DOWN = 32;
    private static final int THREE_FINGER_SWIPE_LEFT = 33;
    private static final int THREE_FINGER_SWIPE_RIGHT = 34;
    private static final int THREE_FINGER_PINCH_IN = 35;
    private static final int THREE_FINGER_PINCH_OUT = 36;

    private static final int FOUR_FINGER_SWIPE_UP = 41;
    private static final int FOUR_FINGER_SWIPE_DOWN = 42;
    private static final int FOUR_FINGER_SWIPE_LEFT = 43;
    private static final int FOUR_FINGER_SWIPE_RIGHT = 44;
    private static final int FOUR_FINGER_PINCH_IN = 45;
    private static final int FOUR_FINGER_PINCH_OUT = 46;
    
    private static final int FIVE_FINGER_SWIPE_UP = 51;
    private static final int FIVE_FINGER_SWIPE_DOWN = 52;
    private static final int FIVE_FINGER_SWIPE_LEFT = 53;
    private static final int FIVE_FINGER_SWIPE_RIGHT = 54;
    private static final int FIVE_FINGER_PINCH_IN = 55;
    private static final int FIVE_FINGER_PINCH_OUT = 56;

    /**
     * Touch codes use the number of fingers down, so six fingers give 67, which dispatchAction
     * treats as unknown.
     */
    private static final int TWO_FINGER_TOUCH = 27;
    private static final int THREE_FINGER_TOUCH = 37;
    private static final int FOUR_FINGER_TOUCH = 47;
    private static final int FIVE_FINGER_TOUCH = 57;

    /**
     * Looks up the action bound to a gesture code and performs it. Each category has an enable
     * flag; a disabled category leaves the action at KEY_NO_ACTION. Codes without a case, such as
     * 62 from a six-finger swipe, return at once.
     */
    public static void dispatchAction(int gestureAction) {
    	// Must be set before the ringer-mode branches below, which use mAm through the switch
    	// helpers.
    	mAm = (AudioManager) getmContext().getSystemService(Context.AUDIO_SERVICE);
    	xprefs.reload();

    // Starts as the no-action code so a disabled category falls through to the early return after
    // parsing.
    String actionKey = String.valueOf(KEY_NO_ACTION);
    
    boolean enableTwoFinger = xprefs.getBoolean("two_finger_gestures", false);
    boolean enableThreeFinger = xprefs.getBoolean("three_finger_gestures", false);
    boolean enableFourFinger = xprefs.getBoolean("four_finger_gestures", false);
    boolean enableFiveFinger = xprefs.getBoolean("five_finger_gestures", false);
    boolean enableTouch = xprefs.getBoolean("touch_gestures", false);
    boolean lockscreenGesture = xprefs.getBoolean("enable_ls_gestures", false);
    // The case labels are the gesture constants; each reads the preference key also stored for
    // that code in the table.
    switch (gestureAction) {
        case TWO_FINGER_SWIPE_UP:
            if (enableTwoFinger) {
                actionKey = xprefs.getString("two_finger_gestures_top", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case TWO_FINGER_SWIPE_DOWN:
            if (enableTwoFinger) {
                actionKey = xprefs.getString("two_finger_gestures_bottom", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case TWO_FINGER_SWIPE_LEFT:
            if (enableTwoFinger) {
                actionKey = xprefs.getString("two_finger_gestures_left", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case TWO_FINGER_SWIPE_RIGHT:
            if (enableTwoFinger) {
                actionKey = xprefs.getString("two_finger_gestures_right", String.valueOf(KEY_NO_ACTION));
            }
            break;

        case THREE_FINGER_SWIPE_UP:
            if (enableThreeFinger) {
                actionKey = xprefs.getString("three_finger_gestures_top", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case THREE_FINGER_SWIPE_DOWN:
            if (enableThreeFinger) {
                actionKey = xprefs.getString("three_finger_gestures_bottom", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case THREE_FINGER_SWIPE_LEFT:
            if (enableThreeFinger) {
                actionKey = xprefs.getString("three_finger_gestures_left", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case THREE_FINGER_SWIPE_RIGHT:
            if (enableThreeFinger) {
                actionKey = xprefs.getString("three_finger_gestures_right", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case THREE_FINGER_PINCH_IN:
            if (enableThreeFinger) {
                actionKey = xprefs.getString("three_finger_gestures_pinch_in", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case THREE_FINGER_PINCH_OUT:
            if (enableThreeFinger) {
                actionKey = xprefs.getString("three_finger_gestures_pinch_out", String.valueOf(KEY_NO_ACTION));
            }
            break;

        case FOUR_FINGER_SWIPE_UP:
            if (enableFourFinger) {
                actionKey = xprefs.getString("four_finger_gestures_top", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FOUR_FINGER_SWIPE_DOWN:
            if (enableFourFinger) {
                actionKey = xprefs.getString("four_finger_gestures_bottom", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FOUR_FINGER_SWIPE_LEFT:
            if (enableFourFinger) {
                actionKey = xprefs.getString("four_finger_gestures_left", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FOUR_FINGER_SWIPE_RIGHT:
            if (enableFourFinger) {
                actionKey = xprefs.getString("four_finger_gestures_right", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FOUR_FINGER_PINCH_IN:
            if (enableFourFinger) {
                actionKey = xprefs.getString("four_finger_gestures_pinch_in", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FOUR_FINGER_PINCH_OUT:
            if (enableFourFinger) {
                actionKey = xprefs.getString("four_finger_gestures_pinch_out", String.valueOf(KEY_NO_ACTION));
            }
            break;
            
        case FIVE_FINGER_SWIPE_UP:
            if (enableFiveFinger) {
                actionKey = xprefs.getString("five_finger_gestures_top", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FIVE_FINGER_SWIPE_DOWN:
            if (enableFiveFinger) {
                actionKey = xprefs.getString("five_finger_gestures_bottom", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FIVE_FINGER_SWIPE_LEFT:
            if (enableFiveFinger) {
                actionKey = xprefs.getString("five_finger_gestures_left", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FIVE_FINGER_SWIPE_RIGHT:
            if (enableFiveFinger) {
                actionKey = xprefs.getString("five_finger_gestures_right", String.valueOf(KEY_NO_ACTION));
            }
            break;

        case TWO_FINGER_TOUCH:
            if (enableTouch) {
                actionKey = xprefs.getString("two_finger_touch", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case THREE_FINGER_TOUCH:
            if (enableTouch) {
                actionKey = xprefs.getString("three_finger_touch", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case FOUR_FINGER_TOUCH:
            if (enableTouch) {
                actionKey = xprefs.getString("four_finger_touch", String.valueOf(KEY_NO_ACTION));
            }

            break;
        case FIVE_FINGER_TOUCH:
            if (enableTouch) {
                actionKey = xprefs.getString("five_finger_touch", String.valueOf(KEY_NO_ACTION));
            }

            break;

        case FIVE_FINGER_PINCH_IN:
            if (enableFiveFinger) {
                actionKey = xprefs.getString("five_finger_gestures_pinch_in", String.valueOf(KEY_NO_ACTION));
            }

            break;

        case FIVE_FINGER_PINCH_OUT:
            if (enableFiveFinger) {
                actionKey = xprefs.getString("five_finger_gestures_pinch_out", String.valueOf(KEY_NO_ACTION));
            }
            break;
            

        case LEFT_RIGHT_GESTURE:
            if (lockscreenGesture) {
                actionKey = xprefs.getString("left_right", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case RIGHT_LEFT_GESTURE:
            if (lockscreenGesture) {
                actionKey = xprefs.getString("right_left", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case TOP_BOTTOM_GESTURE:
            if (lockscreenGesture) {
                actionKey = xprefs.getString("top_bottom", String.valueOf(KEY_NO_ACTION));
            }
            break;
        case BOTTOM_TOP_GESTURE:
            if (lockscreenGesture) {
                actionKey = xprefs.getString("bottom_top", String.valueOf(KEY_NO_ACTION));
            }
            break;
        // Unknown codes return before parsing and before the vibration broadcast.
        default:
                return;
    }
    
    // A value that is not a number is the package name of an app to launch
    int action;
    try {
        // A numeric string picks a built-in action. Example: "1001" runs KEY_HOME, while "1000"
        // returns with no vibration.
        action = Integer.valueOf(actionKey);
        if(action == KEY_NO_ACTION) return;
    } catch (NumberFormatException e) {
        // Any non-numeric value, and so any package name, is treated as an app launch, with
        // actionKey kept as the package name.
        action = KEY_APP;
    }

    switch (action) {
        case KEY_APP:
            try{
                PackageManager pm = getmContext().getPackageManager();
                // Returns null when the package has no launchable activity, in which case nothing
                // happens and no message is shown.
                Intent launchIntent = pm.getLaunchIntentForPackage(actionKey);
                if(launchIntent != null) {
                	getmContext().startActivity(launchIntent);
                }
            } catch (ActivityNotFoundException e) {
            	// The string is the module's resource, so it is read from the module's package and
            	// not from the app whose window took the gesture.
            	try {
            		Context moduleContext = getmContext().createPackageContext("ind.fem.black.rayyan.xposed.gesturenavigation", 0);
            		Toast.makeText(getmContext(), moduleContext.getString(R.string.app_not_installed, actionKey), Toast.LENGTH_LONG).show();
            	} catch (PackageManager.NameNotFoundException e1) {
            		XposedBridge.log(e1);
            	}
            }
            break;
        // The home intent starts a new task, so it works from whatever context the touched window
        // provided.
        case KEY_HOME:
        	Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getmContext().startActivity(homeIntent);
        	break;
        case KEY_BACK:
        	// Broadcast actions are carried out by whichever receiver registers for them; this
        	// method only sends the intent.
        	Intent i1 = new Intent("GN.intent.action.BACK");
        	getmContext().sendBroadcast(i1);
        	break;
        case KEY_PLAY_PAUSE:
        case KEY_NEXT_SONG:
        case KEY_PREVIOUS_SONG:
        // The outer three cases share one break; this inner switch maps each of them to its media
        // key code.
        switch (action) {
            case KEY_PLAY_PAUSE:
                sendMediaButtonEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;

            case KEY_NEXT_SONG:
                sendMediaButtonEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;

            case KEY_PREVIOUS_SONG:
                sendMediaButtonEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;

            default:
                break;
        }
            break;
        case KEY_MENU:
        	Intent i2 = new Intent("GN.intent.action.MENU");
        	getmContext().sendBroadcast(i2);
            break;
        case KEY_POWER:
        	Intent i3 = new Intent("GN.intent.action.SCREENOFF");
        	getmContext().sendBroadcast(i3);
            break;
        case KEY_SCREENSHOT:
        	takeScreenshot();
        	break;
        case KEY_TORCH:
        	Intent i4 = new Intent("GN.intent.action.TORCH");
        	getmContext().sendBroadcast(i4);
        	break;
        case KEY_RECENT:
                CommonFunctions.toggleRecentApps();
            break;
        case KEY_SILENT:
            // Toggles between silent and normal. Example: vibrate mode is not silent, so it goes
            // to silent; silent goes back to normal with a beep.
            if (mAm.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        switchToSilentMode();
            } else {
                        switchToNormalRingerMode();
            }
            break;
        case KEY_VIBRATE:
            if (mAm.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                        switchToVibrateMode();
            } else {
                        switchToNormalRingerMode();
            }
            break;
        case KEY_VIB_SILENT:
            // Cycles normal to vibrate, vibrate to silent, and any other mode, silent included, to
            // normal.
            switch (mAm.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL:
                            switchToVibrateMode();
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                            switchToSilentMode();
                    break;
                default:
                            switchToNormalRingerMode();
                    break;
            }
            break;
        case KEY_EXPAND_QS:
        	Intent i9 = new Intent("GN.intent.action.EXPAND_QS");
            getmContext().sendBroadcast(i9);
            break;
        case KEY_KILL_ALLAPPS:
        	Intent i10 = new Intent("GN.intent.action.KILL_ALLAPPS");
            getmContext().sendBroadcast(i10);
            break;
        case KEY_KILL_APP:
        	Intent i11 = new Intent("GN.intent.action.KILL_APP");
        	getmContext().sendBroadcast(i11);
            break;
        case KEY_LASTAPP:
        	Intent i12 = new Intent("GN.intent.action.LASTAPP");
        	getmContext().sendBroadcast(i12);
            break;

        // The extra carries the gesture code, not the action, so the receiver can tell which
        // gesture the shortcut belongs to.
        case KEY_PICK_SHORTCUT:
            Intent i = new Intent("GN.intent.action.TRIGGERSHORTCUT");
            i.putExtra("extraTriggerShortcut", String.valueOf(gestureAction));
            getmContext().sendBroadcast(i);
            break;
        case KEY_TOGGLE_NOTIFICATIONS:
        	Intent i13 = new Intent("GN.intent.action.TOGGLE_NOTIFICATION");
        	getmContext().sendBroadcast(i13);
            break;
        case KEY_POWERMENU:
        	Intent i14 = new Intent("GN.intent.action.SHOW_POWER_MENU");
        	getmContext().sendBroadcast(i14);
            break;
        // As with shortcuts, the gesture code in the extra tells the receiver which gesture fired.
        case KEY_TASKER_TASK:
        	Intent i15 = new Intent("GN.intent.action.TRIGGERTASK");
            i15.putExtra("extraTriggerTask", String.valueOf(gestureAction));
            getmContext().sendBroadcast(i15);
            break;
        case KEY_VOLUME_UP:
        	Intent i16 = new Intent("GN.intent.action.VOLUME_UP");
        	getmContext().sendBroadcast(i16);
        	break;
        case KEY_VOLUME_DOWN:
        	Intent i17 = new Intent("GN.intent.action.VOLUME_DOWN");
        	getmContext().sendBroadcast(i17);
        	break;
        case KEY_TOGGLE_WIFI:
        	Intent i18 = new Intent("GN.intent.action.TOGGLE_WIFI");
        	getmContext().sendBroadcast(i18);
        	break;
        case KEY_TOGGLE_BT:
        	Intent i19 = new Intent("GN.intent.action.TOGGLE_BT");
        	getmContext().sendBroadcast(i19);
        	break;
        case KEY_SCROLL_TOP:
        	Intent i20 = new Intent("GN.intent.action.SCROLL_UP");
        	getmContext().sendBroadcast(i20);
        	break;
        case KEY_SCROLL_BOTTOM:
        	Intent i21 = new Intent("GN.intent.action.SCROLL_DOWN");
        	getmContext().sendBroadcast(i21);
        	break;
        // Numeric values with no case do nothing here but still reach the vibration step below.
        default:
            break;
    	}
        
        // Vibrate regardless of the action performed (unless it is no action)
        boolean enableVibrate = xprefs.getBoolean("gestures_vib", false);
        // Reached for every action except no action and unknown gestures, which return earlier.
        if (enableVibrate) {
        	Intent i = new Intent("GN.intent.action.VIBRATE");
        	getmContext().sendBroadcast(i);
        }
}
    
	/**
	 * Presses and releases one media key. Both events share the same down and event times, so they
	 * form one key press.
	 */
	private static void sendMediaButtonEvent(int code) {
        long eventtime = SystemClock.uptimeMillis();

        Intent keyIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent keyEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, code, 0);
        keyIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        // The events go straight to the audio service through dispatchMediaButtonEvent.
        dispatchMediaButtonEvent(keyEvent);

        // changeAction copies the event and changes only its action, so the up event keeps the key
        // code and times of the down event.
        keyEvent = KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP);
        keyIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        dispatchMediaButtonEvent(keyEvent);
    }

    /**
     * Reaches the audio service through reflection on hidden framework classes. It gets the
     * service binder by name, wraps it in its interface, then calls dispatchMediaKeyEvent.
     */
    private static void dispatchMediaButtonEvent(KeyEvent keyEvent) {
        try {
            // checkService looks up a registered system service by name without waiting for it to
            // start.
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method checkService = serviceManager.getDeclaredMethod("checkService", String.class);
            IBinder binder = (IBinder) checkService.invoke(null, Context.AUDIO_SERVICE);

            // asInterface turns the raw binder into a proxy that the reflective call below can
            // use.
            Class<?> stub = Class.forName("android.media.IAudioService$Stub");
            Method asInterface = stub.getDeclaredMethod("asInterface", IBinder.class);
            Object iAudioService = asInterface.invoke(null, binder);

            Class<?> iAudioServiceClass = Class.forName("android.media.IAudioService");
            Method dispatchMediaKeyEvent = iAudioServiceClass.getDeclaredMethod("dispatchMediaKeyEvent", KeyEvent.class);
            dispatchMediaKeyEvent.invoke(iAudioService, keyEvent);
        } catch (Throwable t) {
            XposedBridge.log(t);
        }
    }
    
    /**
     * Needs mAm, which only dispatchAction sets.
     */
    public static void switchToSilentMode() {
    	mAm.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }
    
    /**
     * The vibrate broadcast gives feedback for entering vibrate mode; like the other helpers, this
     * needs mAm set first.
     */
    public static void switchToVibrateMode() {
    	mAm.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    	Intent i = new Intent("GN.intent.action.VIBRATE");
    	getmContext().sendBroadcast(i);
    }
    
    /**
     * The beep gives feedback for leaving silent or vibrate mode.
     */
    public static void switchToNormalRingerMode() {
        mAm.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Plays on the notification stream at volume 85 on ToneGenerator's 0 to 100 scale.
        final ToneGenerator tg =  new  ToneGenerator(AudioManager.STREAM_NOTIFICATION, 85);
        tg.startTone(ToneGenerator.TONE_PROP_BEEP);
        // The beep is short; the generator's audio resources are freed once it has played.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tg.release();
            }
        }, 1000);
    }
    
    /**
     * The broadcast goes out one second after the gesture, through a Handler on the calling
     * thread's looper, so that thread must have one; the touch hook runs on the window's UI
     * thread, which does.
     */
    private static void takeScreenshot(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	Intent intent = new Intent("GN.intent.action.SCREENSHOT");
                getmContext().sendBroadcast(intent);
            }
        }, 1000);
    }

}
