/*
 * Content item for an in-app message, deserialized with display options, media, options, cues and
 * a frequency string. The nested Frequency enum maps lower-case names to filter singletons.
 * shouldFire takes a FrequencyState (the frequency string plus the last execution time in
 * milliseconds, -1 before the first) and decides whether the message may fire again. Numeric
 * strings count as custom periods. Getters turn raw string and Integer fields into typed values
 * with defaults.
 */
package messages.frequency;

import android.text.TextUtils;
import android.widget.ImageView;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.network.response.AdRollResponse;
import app.share.DimensionUtils;
import app.share.Filter;
import app.share.ItemVisitor;

import e.p.a.a.i_2;

import h.a.k0.e2;
import h.a.k0.i0;
import h.a.t;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public class Message2 extends ContentItem {

  private Counter counter;
  private Gradient progress;
  private Integer descriptionOverMedia;
  private Boolean canBeDismissed;
  private Boolean showLogo;
  private Integer durationOverMedia;
  private Integer showDuration;
  private String duration;
  private String frequency;
  private MediaUrls media;
  private String link;
  private String context;
  private AdRollResponse.AdRolls[] cues;
  private Integer defaultOption;
  private String height;
  private String objectRotation;
  private List<Option> options;
  private String scaleType;
  private String width;

  public enum Frequency {
    UNKNOWN(UnknownFrequency.INSTANCE),
    NONE(NoneFrequency.INSTANCE),
    ONCE(OnceFrequency.INSTANCE),
    ALL(AllFrequency.INSTANCE),
    SESSION(SessionFrequency.INSTANCE),
    DAILY(DailyFrequency.INSTANCE),
    WEEKLY(WeeklyFrequency.INSTANCE),
    MONTHLY(MonthlyFrequency.INSTANCE);
    
    private final Filter<Long> shouldFireFunc;

    private Frequency(Filter<Long> filter) {
      this.shouldFireFunc = filter;
    }

    // First value whose lower-case name matches, otherwise UNKNOWN
    public static Frequency fromName(String name) {
      // NameFrequency compares each constant's lower-cased name with the argument exactly.
      // "weekly" yields WEEKLY, while "Weekly" or null find no match and give UNKNOWN.
      t result = (t) ((e2) ((e2) i_2.j0(values())).b(new NameFrequency(name))).p(i0.b);
      Object value = result.a;

      return (Frequency) (value != null ? value : UNKNOWN);
    }

    // Unnamed frequencies are read as a period in milliseconds
    public static boolean shouldFire(FrequencyState state) {
      String frequencyName = state.getFrequency();
      long lastExecuted = state.getLastExecuted();
      Frequency frequency = fromName(frequencyName);

      // Known names delegate to that constant's filter, with lastExecuted boxed to Long.
      if (frequency != UNKNOWN) {
        return frequency.shouldFireFunc.test(lastExecuted);
      }

      boolean shouldFire = false;

      try
      {
        // Example: the string "3600000" with the last run 1000 ms ago gives 1000 > 3600000, which
        // is false. A null or non-numeric string throws NumberFormatException, which is logged,
        // and the result stays false. "unknown" also ends up here.
        long period = Long.parseLong(frequencyName);
        shouldFire = System.currentTimeMillis() - lastExecuted > period;
      }
      catch (NumberFormatException e)
      {
        Timber.e("encountered unknown message frequency: %s", frequencyName);
      }

      return shouldFire;
    }
    
  }

  /**
   * Per-message firing record. lastExecuted stays -1 until setLastExecuted is called, and
   * OnceFrequency fires only on that -1.
   */
  public static class FrequencyState implements Serializable {
    private String frequency;
    private long lastExecuted = -1;
    
    public FrequencyState(String frequency) {
      this.frequency = frequency;
    }

    public String getFrequency() {
      return frequency;
    }

    public long getLastExecuted() {
      return lastExecuted;
    }

    public void setLastExecuted(long lastExecuted) {
      this.lastExecuted = lastExecuted;
    }

  }

  public static class Gradient implements Serializable {
    private String color;
    private String fillColor;
    private String endValue;
    private String startValue;
    
    /**
     * Parses the color string on every call via DimensionUtils.parseColor.
     */
    public int getColor() {
      return DimensionUtils.parseColor(color);
    }

    public int getFillColor() {
      return DimensionUtils.parseColor(fillColor);
    }
    
    public String getEndValue() {
      return endValue;
    }
    
    public String getStartValue() {
      return startValue;
    }
        
  }

  public static class MediaUrls implements Serializable {
    private String imageUrl;
    private String videoUrl;
    private String audioUrl;
    private Boolean autoplay;

    public String getAudioUrl() {
      return audioUrl;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public String getVideoUrl() {
      return videoUrl;
    }
    
  }

  public boolean isDismissible()
  {
		// A null Boolean counts as false.
		return canBeDismissed != null && canBeDismissed;
	}

	public float getAspectRatio()
	{
		// Example: width "16" and height "9" give about 1.78. A missing width or height gives 1.
		// Non-numeric text makes Float.parseFloat throw, and height "0" yields float infinity or
		// NaN.
		if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height))
			return 1;
		else
			return Float.parseFloat(width) / Float.parseFloat(height);
	}

	public String getContext()
	{
		return context;
	}

	public Counter getCounter()
	{
		return counter;
	}

	public AdRollResponse.AdRolls getCue()
	{
		// Only the first cue is exposed; a null or empty array gives null.
		return cues != null && cues.length > 0 ? cues[0] : null;
	}

	public Option getDefaultOption()
	{
		// defaultOption is an index into options. Example: with 2 options, index 1 returns the
		// second and index 2 returns null.
		if (defaultOption != null && options != null && options.size() > defaultOption)
			return options.get(defaultOption);

		return null;
	}

	public long getDuration()
	{
		// The parsed float, with 0 as the default, is truncated by the cast, so "12.9" becomes 12.
		return (long) DimensionUtils.parseFloat(duration, 0);
	}

	public String getFrequency()
	{
		return frequency;
	}

	public ImageView.ScaleType getScaleType()
	{
		// Only the exact value "fill" crops. A null value is treated as "fit", and every other
		// value, including "fit", centers inside.
		String fitType = scaleType == null ? "fit" : scaleType;

		if ("fill".equals(fitType))
			return ImageView.ScaleType.CENTER_CROP;
		else
			return ImageView.ScaleType.CENTER_INSIDE;
	}

	public String getLink()
	{
		return link;
	}

	public MediaUrls getMedia()
	{
		// Created lazily, so callers never get null.
		if (media == null)
			media = new MediaUrls();

		return media;
	}

	public List<Option> getOptions()
	{
		return options;
	}

	@Override
	public void accept(ItemVisitor visitor)
	{
		// Only rejects a null visitor.
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType()
	{
    return ContentType.MESSAGE;
	}

	public Gradient getProgress()
	{
		return progress;
	}

	public int getWidthPx()
	{
		// Passes -1 as the default when the width cannot be parsed.
		return DimensionUtils.parseInt(width, -1);
	}

	public boolean isDescriptionOverMedia()
	{
		// Only the exact value 1 counts as true; null, 0, 2 and other values are false.
		return descriptionOverMedia != null && descriptionOverMedia == 1;
	}

	public boolean isDurationOverMedia()
	{
		return durationOverMedia != null && durationOverMedia == 1;
	}

	public boolean isShowDuration()
	{
		return showDuration != null && showDuration == 1;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public boolean isShowLogo()
	{
		return showLogo != null && showLogo;
	}
  
}
