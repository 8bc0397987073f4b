/*
 * Holds player and playback settings bound from plist keys, several of which also carry Gson names
 * for JSON. Its getters turn absent values into defaults: zero for the numeric limits, ten for the
 * countdown, false for the flags, and an empty list or set for products and create options.
 * Callers therefore need no null checks for those values.
 */
package app.config;

import app.feed.CategoryItem;
import app.cue.model.CueProduct;

import app.form.binding.PlistKey;

import com.google.gson.annotations.SerializedName;
import app.util.CueProvider;

import posts.PostType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PlayerSettings extends AnnotatedConfig implements Serializable {
	@PlistKey("default_category")
	private CategoryItem defaultCategory;
	@PlistKey("enabled")
	private Boolean enabled;
	@PlistKey("free_to_play")
	private NotificationConfig freeToPlay;
	@PlistKey("linear_player")
	private VideoSettings linearPlayer;

	@PlistKey("max_res")
	private Integer maxRes;
	
	@PlistKey(value = "create_options", listOf = String.class)
	@SerializedName("create_options")
	private List<String> createOptions;

	@PlistKey(value = "products", listOf = CueProduct.class)
	private List<CueProduct> products;
	@PlistKey("subscription_enabled")
	private Boolean subscriptionEnabled;
	
	@PlistKey("max_autoplays")
	@SerializedName("max_autoplays")
	private Integer maxAutoPlays;
	@PlistKey("max_autotime")
	@SerializedName("max_autotime")
	private Integer maxAutoTime;

	@PlistKey("provider")
	private String provider;
	@PlistKey("allow_invalid_products")
	private Boolean allowInvalidProducts;
	/**
	 * Carries neither a PlistKey nor a SerializedName, so no annotation names a key for it.
	 */
	private String type;

	@PlistKey("autoplay_countdown_duration")
	@SerializedName("autoplay_countdown_duration")
	private Integer autoplayCountdownDuration;

	public int getAutoplayCountdownDuration() {
		Integer num = this.autoplayCountdownDuration;
		// An unset duration falls back to 10, not to 0 like the other numeric getters.
		return num != null ? num.intValue() : 10;
	}

	public Set<PostType> getCreateOptionValues() {
		// Without a create_options entry, the result is an empty immutable set.
		if (createOptions == null) {
			return Collections.emptySet();
		}
		// The lambda matches a PostType constant when its exact, case-sensitive name() is
		// contained in createOptions, so a string naming no constant matches nothing. The stream
		// result is copied into a TreeSet, which for enum constants iterates in declaration order.
		return new java.util.TreeSet<>(CueProvider.streamOf(PostType.values())
				.b(postType -> createOptions.contains(postType.name()))
				.f(h.a.k0.d0.d()));
	}

	public h.a.t<CategoryItem> getDefaultCategory() {
		return h.a.t.h(defaultCategory);
	}

	public NotificationConfig getFreeToPlay() {
		return freeToPlay;
	}

	public VideoSettings getLinearPlayer() {
		return linearPlayer;
	}

	public int getMaxAutoPlays() {
		Integer num = this.maxAutoPlays;
		return num != null ? num.intValue() : 0;
	}

	public int getMaxAutoTime() {
		Integer num = this.maxAutoTime;
		return num != null ? num.intValue() : 0;
	}

	public int getMaxRes() {
		Integer num = this.maxRes;
		return num != null ? num.intValue() : 0;
	}

	public List<CueProduct> getProducts() {
		List<CueProduct> list = this.products;
		// An absent list becomes Collections.emptyList(), which rejects additions.
		return list == null ? Collections.emptyList() : list;
	}

	public boolean isSubscriptionEnabled() {
		Boolean bool = this.subscriptionEnabled;
		return bool != null && bool.booleanValue();
	}

	public boolean isAllowInvalidProducts() {
		return this.allowInvalidProducts != null && this.allowInvalidProducts.booleanValue();
	}

	public boolean isEnabled() {
		Boolean bool = this.enabled;
		return bool != null ? bool.booleanValue() : false;
	}
}
