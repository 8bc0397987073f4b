/*
 * Describes one navigable section: its key, title, service, icons and styling, plus nested child
 * sections and entry lists bound from plist keys. LayoutMode.isCompact trims what it exposes,
 * dropping headers and cutting items down to the first one. getEntries picks one of three entry
 * lists, trying columns first.
 */
package app.config;

import ui.layout.LayoutMode;

import app.form.binding.PlistKey;
import app.content.model.ContentItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Section2 extends AnnotatedConfig implements Serializable, Cloneable {
	/**
	 * Starts true; no PlistKey names it.
	 */
	private boolean enableTitle = true;

	@Override
	public Section2 clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the same lists and nested
		// objects as the original; editing a list through one shows in the other.
		return (Section2) super.clone();
	}

	/**
	 * Named only for Gson, with no PlistKey.
	 */
	@SerializedName("header")
	private List<ContentItem> headers;

	@PlistKey(value = "children", listOf = Section2.class)
	private List<Section2> children;
	@PlistKey(value = "items", listOf = Section.class)
	private List<Section> items;
	@PlistKey(value = "rows", listOf = Section.class)
	private List<Section> rows;
	@PlistKey(value = "columns", listOf = Section.class)
	private List<Section> columns;

	@PlistKey("service")
	private String service;
	@PlistKey("section")
	private String section;
	@PlistKey("title")
	private String title;
	@PlistKey("nav")
	private SplitLayout nav;
	@PlistKey("items_style")
	private String itemsStyle;
	@PlistKey("icon")
	private String icon;
	@PlistKey("icon_selected")
	private String iconSelected;
	@PlistKey("icon_back")
	private String iconBack;
	@PlistKey("color")
	private String color;
	@PlistKey("animate_icon")
	private Boolean animateIcon;
	@PlistKey("link")
	private String link;
	@PlistKey("scheme")
	private ColorAdjustment scheme;
	@PlistKey("logo")
	private String logo;
	/**
	 * A primitive, so it reads 0 when never set.
	 */
	@PlistKey("showcase_start_index")
	private int showcaseStartIndex;
	@PlistKey("layout_only")
	private Boolean layoutOnly;

	public List<ContentItem> getHeaders() {
		// Compact mode hides headers whatever is stored.
		if (LayoutMode.isCompact(this)) {
			return Collections.emptyList();
		}
		List<ContentItem> headers = this.headers;
		return headers == null ? Collections.emptyList() : headers;
	}

	public List<Section> getEntries() {
		List<Section> entries;
		// Columns win over rows, and rows over items, e.g. a section with rows [a, b] and items
		// [c] yields [a, b]; compact trimming applies to items alone.
		List<Section> columns = this.columns;
		if (columns != null) {
			return columns;
		}
		List<Section> rows = this.rows;
		if (rows != null) {
			return rows;
		}
		List<Section> items = this.items;
		// In compact mode only the first item is shown
		if (items != null && !items.isEmpty() && LayoutMode.isCompact(this)) {
			entries = Collections.singletonList(this.items.get(0));
		} else {
			// Unlike getItems, this returns null when columns, rows and items are all absent.
			entries = this.items;
		}
		return entries;
	}

	/**
	 * The section's items; empty when it has none.
	 */
	public List<Section> getItems() {
		return this.items == null ? Collections.emptyList() : this.items;
	}

	// The section under the names some screens read it by: its key, title and service.

	public String getId() {
		return this.section;
	}

	public String getName() {
		return this.title;
	}

	public String getType() {
		return this.service;
	}

	/**
	 * May return null; there is no empty-list default here.
	 */
	public List<Section2> getChildren() {
		return this.children;
	}

	public String getItemsStyle() {
		return this.itemsStyle;
	}

	public String getLink() {
		return this.link;
	}

	public String getLogo() {
		return this.logo;
	}

	public SplitLayout getNav() {
		return this.nav;
	}

	public String getSection() {
		return this.section;
	}

	public String getService() {
		return this.service;
	}

	public int getShowcaseStartIndex() {
		return this.showcaseStartIndex;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isEnableTitle() {
		return enableTitle;
	}

	public boolean isLayoutOnly() {
		Boolean bool = this.layoutOnly;
		return bool != null && bool.booleanValue();
	}

	public void setNav(SplitLayout splitLayout) {
		this.nav = splitLayout;
	}

	public void setTitle(String str) {
		this.title = str;
	}
}
