/*
 * Holds one parsed video ad as a Serializable bag of public, mutable fields with no behaviour of
 * its own. It has scalar settings (title, creative link, size, delivery, service, click and
 * wrapper links), one list of URLs per tracking event, a map of progress events, and the parsed
 * Cue object. Defaults are chosen so readers get usable values: the lists and map start empty,
 * never null, while most strings start null.
 */
package com.prinorix.entity;

import ads.cue.Cue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class VAST implements Serializable {

	//Title
	public String mAdTitle = null;

	//Link to creative Ad
	public String mCreativeURL = null;
	/**
	 * Duration and video size are kept as strings, defaulting to "0" and 1280 × 720, so readers
	 * must parse them.
	 */
	public String mDuration = "0";
	public String mVideoWidth = "1280";
    public String mVideoHeight = "720";

    //Delivery type: Progressive/Streaming
    public String mDelivery = "progressive";

    //Video service name
    public String mService = null;

    //Pingback key
    public String mPingbackKey = null;

    //Click URL
    public String mClickUrl = null;

    /**
     * A boxed Integer starting at 0, so it can be set to null, unlike an int.
     */
    public Integer mSeek = 0;

    public String mWrapperURL = null;

    public String mAdParameters = null;

    //Link to VAST xml
    public String mVastConfigUrl = null;

    /**
     * Both keys and values are plain strings. The map starts empty.
     */
    public HashMap<String, String> mProgressEvents = new HashMap<>();

    //Lists of different URLs
    public ArrayList<String> mImpressionURLs = new ArrayList<String>();
    public ArrayList<String> mCreativeViewURLs = new ArrayList<String>();
    public ArrayList<String> mStartURLs = new ArrayList<String>();
    public ArrayList<String> mPauseURLs = new ArrayList<String>();
    public ArrayList<String> mResumeURLs = new ArrayList<String>();
    public ArrayList<String> mRewindURLs = new ArrayList<String>();
    public ArrayList<String> mSkipURLs = new ArrayList<String>();
    public ArrayList<String> mMuteURLs = new ArrayList<String>();
    public ArrayList<String> mUnmuteURLs = new ArrayList<String>();
    public ArrayList<String> mExpandURLs = new ArrayList<String>();
    public ArrayList<String> mFullscreenURLs = new ArrayList<String>();
    public ArrayList<String> mCollapseURLs = new ArrayList<String>();
    public ArrayList<String> mAcceptInvitationURLs = new ArrayList<String>();
    public ArrayList<String> mFirstQuartileURLs = new ArrayList<String>();
    public ArrayList<String> mMidpointURLs = new ArrayList<String>();
    public ArrayList<String> mThirdQuartileURLs = new ArrayList<String>();
    public ArrayList<String> mCompleteURLs = new ArrayList<String>();
    public ArrayList<String> mCloseURLs = new ArrayList<String>();
    public ArrayList<String> mClickThroughURLs = new ArrayList<String>();

    public String mExtensions = null;

	/**
	 * Serializing a VAST whose mParsedAd is non-null also requires Cue to be Serializable, or
	 * writeObject throws NotSerializableException.
	 */
	public Cue mParsedAd = null;

    /**
     * Defaults to "pre_roll" when no placement is set.
     */
    public String mPosition = "pre_roll";

}
