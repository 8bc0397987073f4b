/*
 * Reads the DRM scheme UUID, license URL and key request property strings from a Bundle and stores
 * them as a DrmRequest on the current presenter.
 */
package app.playback.ads;

import android.os.Bundle;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.UUID;

public final class DrmLicenseHandler implements h.a.j0.d_2 {


	public final PlaybackServiceImpl service;

	public DrmLicenseHandler(PlaybackServiceImpl service) {

		this.service = service;
	}

	@Override
	public void accept(Object o) {

		h.a.t playerHolder = service.getPlayerHolder();
		Bundle bundle = (Bundle)o;
		Object player = playerHolder.a;
		// With no player in the holder the bundle is dropped; missing keys just become nulls
		// inside the DrmRequest.
		if (player != null)
			((PlaybackPresenter)player).drmInfo = new DrmRequest((UUID) bundle.getSerializable("drm_scheme_uuid"),
					bundle.getString("drm_license_url"), bundle.getStringArray("drm_key_request_properties"));

	}
}
