/*
 * Holds the app's top-level configuration, with each annotated field filled from the plist key
 * named in its PlistKey. For a list or map field, listOf or mapOf names the element type. The
 * services field carries no key to bind from, so setServices is the shown way to set it. Most
 * getters hand back the stored reference as is; getSections substitutes an empty list, and
 * getServices and getSocial return the field passed through h.a.t.h instead. applyMap merges
 * requests into the existing map, while setRequests replaces it.
 */
package app.config;

import app.form.model.FormPage;
import app.model.config.ContentSections;

import app.form.binding.PlistKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Config extends AnnotatedConfig {
	@PlistKey(value = "authentication")
	private DeviceType authentication;
	@PlistKey(value = "authentication_web_example")
	private ProviderConfig authenticationWebExample;
	@PlistKey(value = "categories", mapOf = Category.class)
	private Map<String, Category> categories;
	@PlistKey(value = "sections", listOf = Section2.class)
	private List<Section2> sections;
	@PlistKey(value = "forms", mapOf = FormPage.class)
	private Map<String, FormPage> forms;
	@PlistKey(value = "launch_parameters")
	private ItemLink launchParameters;
	@PlistKey(value = "level_lock_enabled")
	private Boolean levelLockEnabled;
	@PlistKey(value = "menu", listOf = MenuItem.class)
	private List<MenuItem> menu;
	@PlistKey(value = "passthrough_params", mapOf = String.class)
	private Map<String, String> passthroughParams;
	@PlistKey(value = "refresh_interval")
	private Integer refreshInterval;
	@PlistKey(value = "requests", mapOf = FileUploadRequest.class)
	private Map<String, FileUploadRequest> requests;
	@PlistKey(value = "routing_protocol")
	private String routingProtocol;

	@PlistKey(value = "scheme")
	private ColorAdjustment scheme;

	/**
	 * No PlistKey here, unlike its neighbours, so key-driven binding has nothing to match this
	 * field against.
	 */
	private ContentSections services;
	@PlistKey(value = "social")
	private Social social;

	public Config() {
	}

	public DeviceType getAuthentication() {
		return this.authentication;
	}

	public Map<String, FormPage> getForms() {
		return this.forms;
	}

	public ItemLink getLaunchParameters() {
		return this.launchParameters;
	}

	public List<MenuItem> getMenu() {
		return this.menu;
	}

	public Map<String, String> getPassthroughParams() {
		return this.passthroughParams;
	}

	public Integer getRefreshInterval() {
		return this.refreshInterval;
	}

	public Map<String, FileUploadRequest> getRequests() {
		return this.requests;
	}

	public String getRoutingProtocol() {
		return this.routingProtocol;
	}

	public List<Section2> getSections() {
		// A null list is replaced by a fresh ArrayList on each call but not stored, so items added
		// to that returned list are not kept in the config; a non-null list is returned itself,
		// and changes to it are kept.
		List<Section2> outputSectionList = this.sections;
		if (outputSectionList == null) {
			outputSectionList = new ArrayList<>();
		}
		return outputSectionList;
	}

	public h.a.t<ContentSections> getServices() {
		return h.a.t.h(this.services);
	}

	public h.a.t<Social> getSocial() {
		return h.a.t.h(this.social);
	}

	public Boolean getLevelLockEnabled() {
		return this.levelLockEnabled;
	}

	public void setAuthentication(DeviceType deviceType) {
		this.authentication = deviceType;
	}

	public void setCategories(Map<String, Category> map) {
		this.categories = map;
	}

	public void setForms(Map<String, FormPage> map) {
		this.forms = map;
	}

	public void setLaunchParameters(ItemLink itemLink) {
		this.launchParameters = itemLink;
	}

	public void setLevelLockEnabled(Boolean bool) {
		this.levelLockEnabled = bool;
	}

	public void setMenu(List<MenuItem> list) {
		this.menu = list;
	}

	public void setPassthroughParams(Map<String, String> map) {
		this.passthroughParams = map;
	}

	/**
	 * Adds the named requests of the map to those the config holds.
	 */
	public void applyMap(Map<String, FileUploadRequest> map) {
		// Creates the map on the first merge so putAll has a target. Keys already present are
		// overwritten by the incoming values, e.g. existing {a:x} merged with {a:y, b:z} gives
		// {a:y, b:z}. A null argument makes putAll throw.
		if (this.requests == null) {
			this.requests = new java.util.HashMap<>();
		}
		this.requests.putAll(map);
	}

	public void setRequests(Map<String, FileUploadRequest> map) {
		this.requests = map;
	}

	public void setRoutingProtocol(String str) {
		this.routingProtocol = str;
	}

	public void setScheme(ColorAdjustment colorAdjustment) {
		this.scheme = colorAdjustment;
	}

	public void setSections(List<Section2> list) {
		this.sections = list;
	}

	public void setServices(ContentSections contentSections) {
		this.services = contentSections;
	}

	public void setSocial(Social social) {
		this.social = social;
	}
}
