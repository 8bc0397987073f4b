/*
 * App configuration from the server: profiles, sections, menu, colour scheme, forms, upload
 * requests, categories and other settings. After parsing, reindex sends the upload requests, forms
 * and sections through one ResourceInjector. Most getters wrap their raw field with t.h.
 * getMessagesOn returns an empty map in place of a missing one, and getFirstObject returns null in
 * place of a missing first profile.
 */
package app.network.response;

import com.prinorix.app.App;
import app.config.Category;
import app.config.ColorAdjustment;
import app.config.DeviceType;
import app.config.FileUploadRequest;
import app.config.ItemLink;
import app.config.MenuItem;
import app.config.PlayerSettings;
import app.config.Section2;
import app.config.Social;
import app.content.config.ConfigurationManager;
import app.content.model.UserProfile;
import app.form.binding.ResourceInjector;
import app.form.model.FormPage;
import app.model.config.ContentSections;
import app.network2.Reindexable;

import h.a.t;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConfigResponse extends BaseResponse implements Reindexable {

    private UserProfile[] objects;
    private List<Section2> sections;
    private List<MenuItem> menu;
    private Social social;
    private DeviceType authentication;
    private ContentSections services;
    private ColorAdjustment scheme;
    private ItemLink launchParameters;
    private Map<String, String> passthroughParams;
    private String routingProtocol;
    private Map<String, FileUploadRequest> requests;
    private Boolean levelLockEnabled;
    private Map<String, Category> categories;
    private Map<String, FormPage> forms;

    private Integer refreshInterval;


    private Map<String, String> messagesOn;

    @Override
    public void reindex() {

        // The injector is built from the current player settings and settings observable values,
        // each wrapped with Optional.ofNullable so that a null becomes an empty Optional, together
        // with the App instance.
        ResourceInjector injector = new ResourceInjector(
                java8.util.Optional.ofNullable(ConfigurationManager.getPlayerSettings().a),
                java8.util.Optional.ofNullable(ConfigurationManager.getSettingsObservable().a),
                App.instance);

        // The thumbnail width is registered under content_thumb_width before any of the
        // injectModel calls below.
        injector.addResolvedKey("content_thumb_width",
                App.instance.appComponent.getDisplayConfig().getThumbnailWidth());


        // Any of the three collections may be absent. A null one is skipped and the others are
        // still injected.
        if(requests != null) {
            for(FileUploadRequest request : requests.values()){
                injector.injectModel(request);
            }
        }

        if(forms != null) {
            for(FormPage form : forms.values()) {
                injector.injectModel(form);
            }
        }

        if(sections != null){
            for(Section2 section : sections) {
                injector.injectModel(section);
            }
        }
    }

    public t<DeviceType> getAuthentication() {
        return t.h(authentication);
    }

    public t<Map<String, Category>> getCategories() {
        return t.h(categories);
    }

    public t<Map<String, FormPage>> getForms() {
        return t.h(forms);
    }

    public t<ItemLink> getLaunchParameters() {
        return t.h(launchParameters);
    }

    public t<Boolean> getLevelLockEnabled() {
        return t.h(levelLockEnabled);
    }

    public t<List<MenuItem>> getMenu() {
        return t.h(menu);
    }

    public Map<String, String> getMessagesOn() {
        // Returns an empty map in place of null, so callers can look up keys without a null check.
        return (messagesOn == null) ? Collections.emptyMap() : messagesOn;
    }

    public t<Map<String, String>> getPassthroughParams() {
        return t.h(passthroughParams);
    }

    /**
     * Maps services through getRadio; getServiceNames below maps it through getVideo.
     */
    public t<PlayerSettings> getServiceUrls()
    {
        return t.h(services)
                .f(ContentSections::getRadio);
    }

    public t<Map<String, FileUploadRequest>> getRequests() {
        return t.h(requests);
    }

    public t<String> getRoutingProtocol() {
        return t.h(routingProtocol);
    }

    public t<ColorAdjustment> getScheme() {
        return t.h(scheme);
    }

    public t<List<Section2>> getSections() {
        return t.h(sections);
    }

    public t<ContentSections> getServices() {
        return t.h(services);
    }

    public t<Social> getSocial() {
        return t.h(social);
    }

    /**
     * Takes index 0 of objects, or null when the array is missing or empty, and then wraps it with
     * t.h.
     */
    public t<UserProfile> getFirstObject() {
        UserProfile obj = null;
        if(objects != null && objects.length > 0){
            obj = objects[0];
        }
        return t.h(obj);
    }

    public t<PlayerSettings> getServiceNames() {
        return t.h(services)
                .f(ContentSections::getVideo);
    }
}
