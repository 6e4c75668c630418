/*
 * Reports analytics events through FlurryAgent. Each method fills a HashMap of string parameters,
 * with keys taken from string resources through the given Context, and logs it under an event name
 * that comes either from resources or from the caller. The methods share no state and can be
 * called in any order, and the Context is used only to look up strings.
 */
package com.elrovio.effect;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryEventLogger {
	public static void logFilterSettings(Context context,CameraStats setting) {
		Map<String, String> parameters = new HashMap<String, String>();
		// Each on/off setting becomes one entry whose value is one of two resource strings, so the
		// keys are the same whatever the settings are.
		parameters.put(context.getString(2131099974), setting.isFlashOn() ? context.getString(2131099982) : context.getString(2131099983));
		parameters.put(context.getString(2131099975), setting.isTimerOn() ? context.getString(2131099984) : context.getString(2131099985));
		if(setting.isFrontCamera()){
			// The HDR entry has four possible values, chosen by the pair of front-camera and HDR
			// flags, so HDR use on the front and back cameras is reported separately.
			if(setting.isHdrOn()) parameters.put(context.getString(2131099973), context.getString(2131099990));
			else parameters.put(context.getString(2131099973), context.getString(2131099980));
		}
		else{
			if(setting.isHdrOn()) parameters.put(context.getString(2131099973), context.getString(2131099986));
			else parameters.put(context.getString(2131099973), context.getString(2131099989));
		}
		parameters.put(context.getString(2131099976), setting.isGridOn() ? context.getString(2131099988) : context.getString(2131099987));
		// The filter name and parameter are passed through unchanged from the settings object.
		parameters.put(context.getString(2131099971),setting.getFilterName());
		parameters.put(context.getString(2131099972),setting.getFilterParam());
		// Intensity is added only when flash is off; with flash on, the map has no intensity key
		// at all.
		if(!setting.isFlashOn()){
			// Intensity is reported in buckets of ten: 1..10, or 0 when not positive
			int i = setting.getIntensity();
			int bucket=0;
			// Values above 100 are capped at bucket 10 without entering the loop.
			if(i > 100) i = 10;
			else if(i > 0){
				for(int j=0;j<10;j++){				
					// Bucket j+1 covers the range from just above 10j up to 10j+10: 35 matches j=3
					// and becomes 4, 100 matches j=9 and becomes 10, and 1 becomes 1.
					if(i > j*10 && i<= j*10+10){
						bucket=j+1;
						break;
					}
				}
				i=bucket;
			}else{
				i=0;
			}
			// The bucket number is logged as a decimal string, not the raw intensity.
			parameters.put(context.getString(2131099970),String.valueOf(i));
		}
		FlurryAgent.logEvent(context.getString(2131099969), parameters);
	}

	public static void logStringEvent(Context context, String parameterValue) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// The event name and the key both come from resources; the caller supplies only the value.
		parameters.put(context.getString(2131100015), parameterValue);
		FlurryAgent.logEvent(context.getString(2131100014), parameters);
	}

	public static void logToggleEvent(Context context, String eventName, int status) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// Only status 1 picks the first value; any other number, such as 0 or -1, logs the second.
		if (1 == status)
			parameters.put(context.getString(2131100101), context.getString(2131100116));
        else
        	parameters.put(context.getString(2131100101), context.getString(2131100115));
		FlurryAgent.logEvent(eventName, parameters);
	}

	public static void logValueEvent(Context context, String eventName, String value) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// The caller's value is logged as it is, under a fixed key and the caller's event name.
		parameters.put(context.getString(2131100097), value);
		FlurryAgent.logEvent(eventName, parameters);
	}

	public static void logFilterNameEvent(Context context, String eventName, String filterName, int position) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// Nine known display names are swapped for numbered event labels before logging. The
		// comparison is exact and case-sensitive, so "film" or any unlisted name is logged under
		// the caller's string unchanged. A null eventName throws NullPointerException here.
		if(eventName.equals("Film")){
			eventName="0204-胶片";
		}else if(eventName.equals("LOMO")){
			eventName="0205-LOMO";
		}else if(eventName.equals("Pola")){
			eventName="0212-宝丽来";
		}else if(eventName.equals("Vintage")){
			eventName="0206-复古";
		}else if(eventName.equals("B&W")){
			eventName="0207-黑白";
		}else if(eventName.equals("Shiny")){
			eventName="0211-明亮";
		}else if(eventName.equals("Freeze")){
			eventName="0210-冷调";
		}else if(eventName.equals("Fade")){
			eventName="0209-褪色";
		}else if(eventName.equals("Leak")){
			eventName="0208-漏光";
		}
		// The filter name goes under a single resource key.
		parameters.put(context.getString(2131100251),filterName);
		FlurryAgent.logEvent(eventName, parameters);
	}

	public static void logIntArrayEvent(Context context, String eventName, int[] num) {
		Map<String, String> parameters = new HashMap<String, String>(3);
		// num must hold at least three values; each of the first three is appended to its own
		// resource prefix, so num[0]=4 gives that prefix followed by "4", and any further elements
		// are ignored.
		parameters.put(context.getString(2131100093), context.getString(2131100105)+ num[0]);
		parameters.put(context.getString(2131100094), context.getString(2131100106) + num[1]);
		parameters.put(context.getString(2131100095), context.getString(2131100107)+ num[2]);
		FlurryAgent.logEvent(eventName, parameters);
	}
	/**
	 * @Description: 打点特效，记录用户使用的特效。
	 * 
	 * @param edit
	 */
	public static void logEffectsEvent(Context context, boolean[] edit) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		StringBuffer buff=new StringBuffer();
		// edit must hold at least nine flags; each true flag appends a '+'-led label in a fixed
		// order, so flags 0 and 5 give "+旋转+滤镜", and all false leaves the buffer empty.
		if(edit[0]) buff.append("+旋转");
		if(edit[1]) buff.append("+裁剪");
		if(edit[2]) buff.append("+锐化");
		if(edit[3]) buff.append("+增强");
		if(edit[4]) buff.append("+色温");
		if(edit[5]) buff.append("+滤镜");
		if(edit[6]) buff.append("+暗角");
		if(edit[7]) buff.append("+移轴");
		if(edit[8]) buff.append("+褪色");
		// The joined labels follow a resource prefix, so an empty selection still logs the bare
		// prefix.
		parameters.put(context.getString(2131100118), context.getString(2131100119)+buff.toString());
		FlurryAgent.logEvent(context.getString(2131100117), parameters);
	}

	public static void logTextEvent(Context context, String parameterValue) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100040), parameterValue);
		FlurryAgent.logEvent(context.getString(2131100039), parameters);
	}

	public static void logIntEvent(Context context, String eventName, int count) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// The count is appended to a resource prefix as decimal text, so 3 gives the prefix
		// followed by "3"; logCountEvent, logNumericEvent and logLevelEvent build their values the
		// same way, each with its own key and prefix.
		parameters.put(context.getString(2131100100), context.getString(2131100113)+count);
		FlurryAgent.logEvent(eventName, parameters);
	}

	public static void logSourceEvent(Context context, String str) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100144), str);
		FlurryAgent.logEvent(context.getString(2131100143), parameters);
	}

	public static void logCountEvent(Context context, String eventName, int count) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100099), context.getString(2131100112)+count);
		FlurryAgent.logEvent(eventName, parameters);
	}

	public static void logPrefixedEvent(Context context,String parameterValue) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// Shares its prefix resource with logLabelEvent but uses a different key and event name,
		// so the two are reported separately.
		parameters.put(context.getString(2131100252), context.getString(2131100260) + parameterValue);
		FlurryAgent.logEvent(context.getString(2131100232), parameters);
	}

	public static void logNumericEvent(Context context, String eventName, int size) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100096), context.getString(2131100108)+size);
		FlurryAgent.logEvent(eventName, parameters);
	}

	public static void logLabelEvent(Context context, String parameterValue) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100253),context.getString(2131100260) + parameterValue);
		FlurryAgent.logEvent(context.getString(2131100234), parameters);
	}
	public static void logLevelEvent(Context context, String eventName, int level) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100102), context.getString(2131100114) + level);
		FlurryAgent.logEvent(eventName, parameters);
	}

	public static void logModeEvent(Context context, String mode) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100255), mode);
		// logModeEvent and logStyleEvent log the same event name and are told apart only by the
		// parameter key they fill.
		FlurryAgent.logEvent(context.getString(2131100233), parameters);
	}

	public static void logStyleEvent(Context context, String style) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100254), style);
		FlurryAgent.logEvent(context.getString(2131100233), parameters);
	}

	public static void logSearchEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100159), string);
		FlurryAgent.logEvent(context.getString(2131100158), parameters);
	}

	public static void logShareEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100153), string);
		// logShareEvent, logSaveEvent and logExportEvent report one event name, each under its own
		// parameter key.
		FlurryAgent.logEvent(context.getString(2131100151), parameters);
	}

	public static void logSaveEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100154), string);
		FlurryAgent.logEvent(context.getString(2131100151), parameters);
	}

	public static void logExportEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100152), string);
		FlurryAgent.logEvent(context.getString(2131100151), parameters);
	}

	public static void logFolderEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// The folder and path methods follow the same pattern, each with its own event and key
		// resources.
		parameters.put(context.getString(2131100187), string);
		FlurryAgent.logEvent(context.getString(2131100186), parameters);
	}

	public static void logPathEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100193), string);
		FlurryAgent.logEvent(context.getString(2131100192), parameters);
	}

	public static void logPrimaryEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		// logPrimaryEvent, logSecondaryEvent and logTertiaryEvent fill the same key under the same
		// event name and differ only in the value passed.
		parameters.put(context.getString(2131100004), string);
		FlurryAgent.logEvent(context.getString(2131100003), parameters);
	}

	public static void logSecondaryEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100004), string);
		FlurryAgent.logEvent(context.getString(2131100003), parameters);
	}

	public static void logTertiaryEvent(Context context, String string) {
		Map<String, String> parameters = new HashMap<String, String>(1);
		parameters.put(context.getString(2131100004), string);
		FlurryAgent.logEvent(context.getString(2131100003), parameters);
	}
}
