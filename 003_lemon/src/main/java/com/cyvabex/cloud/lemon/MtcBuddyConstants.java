package com.cyvabex.cloud.lemon;

/**
 * Every field here is a compile-time constant, so code that reads one gets the value copied in
 * when it is built. After changing a value, rebuild every user, not only this file. Classes that
 * implement this interface can name the constants without qualifying them.
 */
public interface MtcBuddyConstants {

	/**
	 * Reason codes run without gaps from this base of 2000 up to 2026. They are plain ints
	 * compared by value, so existing numbers must keep their values when codes are added.
	 */
	public final static int EN_MTC_BUDDY_REASON_BASE                             = 2000;
	public final static int EN_MTC_BUDDY_REASON_GET_AGENT                        = 2001;
	public final static int EN_MTC_BUDDY_REASON_SERVER                           = 2002;
	public final static int EN_MTC_BUDDY_REASON_SERVER_UPDATE_TIME_INVALID       = 2003;
	public final static int EN_MTC_BUDDY_REASON_SERVER_PERMISSION_DENIED         = 2004;
	public final static int EN_MTC_BUDDY_REASON_SERVER_UID_NOT_FOUND             = 2005;
	public final static int EN_MTC_BUDDY_REASON_SERVER_CHANGE_NOT_EXISTS         = 2006;
	public final static int EN_MTC_BUDDY_REASON_SERVER_ADD_ALREADY_EXISTS        = 2007;
	public final static int EN_MTC_BUDDY_REASON_SERVER_ADD_SELF                  = 2008;
	public final static int EN_MTC_BUDDY_REASON_SERVER_RELATION_TYPE_INVALID     = 2009;
	public final static int EN_MTC_BUDDY_REASON_SERVER_REMOVE_NOT_EXIST          = 2010;
	public final static int EN_MTC_BUDDY_REASON_SERVER_STATUS_TYPE_INVALID       = 2011;
	public final static int EN_MTC_BUDDY_REASON_SERVER_WRITE_OWNER_ERROR         = 2012;
	public final static int EN_MTC_BUDDY_REASON_SERVER_SET_WRITE_PROP            = 2013;
	public final static int EN_MTC_BUDDY_REASON_SERVER_APPLY_TYPE_GRANTED        = 2014;
	public final static int EN_MTC_BUDDY_REASON_SERVER_LACK_OF_ORG_NAME          = 2015;
	public final static int EN_MTC_BUDDY_REASON_SERVER_UNKNOW_ORG_TYPE           = 2016;
	public final static int EN_MTC_BUDDY_REASON_SERVER_OWNER_NOT_INVOKER         = 2017;
	public final static int EN_MTC_BUDDY_REASON_SERVER_NOT_IN_GROUP              = 2018;
	public final static int EN_MTC_BUDDY_REASON_SERVER_BLACKLIST                 = 2019;
	public final static int EN_MTC_BUDDY_REASON_SERVER_CAPACITY_FULL             = 2020;
	public final static int EN_MTC_BUDDY_REASON_SERVER_NOT_BELOG_OT_ORG          = 2021;
	public final static int EN_MTC_BUDDY_REASON_SERVER_WRITE_EXCEED_RIGHT        = 2022;
	public final static int EN_MTC_BUDDY_REASON_QUERY_UID                        = 2023;
	public final static int EN_MTC_BUDDY_REASON_BUDDY_NOT_FOUND                  = 2024;
	public final static int EN_MTC_BUDDY_REASON_NO_PROPERTY                      = 2025;
	public final static int EN_MTC_BUDDY_REASON_TIMEOUT                          = 2026;

	/**
	 * This value and the close-friend value below are both 11. They cannot be told apart at run
	 * time, and one switch cannot have case labels for both.
	 */
	public final static int EN_MTC_BUDDY_RELATION_WITH_PERSON              		= 11;
	public final static int EN_MTC_BUDDY_RELATION_CLOSE_FRIEND			   		= 11;
	public final static int EN_MTC_BUDDY_RELATION_FRIEND			       		= 12;
	public final static int EN_MTC_BUDDY_RELATION_CONTACT                       = 13;
	public final static int EN_MTC_BUDDY_RELATION_FOLLOW			       		= 14;
	public final static int EN_MTC_BUDDY_RELATION_STRANGER			       		= 15;
	public final static int EN_MTC_BUDDY_RELATION_BLACKLIST			       		= 16;
	/**
	 * The relation values skip 17; no constant here uses it.
	 */
	public final static int EN_MTC_BUDDY_RELATION_SYSTEM      			        = 18;

	/**
	 * Several key names do not match their strings: this one holds "UserUri" and the uid key holds
	 * "Rid". Match incoming data on the string value, not on the constant's name.
	 */
	public final static String MtcBuddyUriKey                      				= "UserUri";
	public final static String MtcBuddyUidKey                      				= "Rid";
	/**
	 * Unlike the detail key below, this reason key's string is the constant's own full name.
	 */
	public final static String MtcBuddyReasonKey                   				= "MtcBuddyReasonKey";
	public final static String MtcBuddyReasonDetailKey                   		= "ReasonDetail";
	public final static String MtcBuddyPropertyKey                				= "MtcBuddyPropertyKey";
	public final static String MtcBuddyStatusKey                                = "Status";
	public final static String MtcBuddyPropertyDateKey             				= "Date";
	public final static String MtcBuddyPropertyBrandKey         		  		= "Brand";
	public final static String MtcBuddyPropertyModelKey          				= "Model";
	public final static String MtcBuddyPropertyVersionKey            			= "Ver";
	public final static String MtcBuddyPropertyAppVersionKey          			= "AppVer";
	public final static String MtcBuddyUpdateTimeKey                            = "UpdateTime";
	public final static String MtcBuddyBaseTimeKey                              = "BaseTime";
	public final static String MtcBuddyIsPartialUpdateKey                       = "IsPartialUpdate";
	public final static String MtcBuddyRelationTypeKey                          = "RelationType";
	public final static String MtcBuddyDisplayNameKey                           = "DisplayName";
	public final static String MtcBuddyTagKey                                   = "Tag";
	public final static String MtcBuddyRelationListKey                          = "RelationList";
	/**
	 * Added, updated and removed lists each have their own key. The ListTo* keys further down are
	 * different strings again, so data stored under one set is not found under the other.
	 */
	public final static String MtcBuddyAddedRelationListKey                     = "AddedRelationList";
	public final static String MtcBuddyUpdatedRelationListKey                   = "UpdatedRelationList";
	public final static String MtcBuddyRemovedRelationListKey                   = "RemovedRelationList";
	public final static String MtcBuddyListToAddKey                             = "ListToAdd";
	public final static String MtcBuddyListToUpdateKey                          = "ListToUpdate";
	public final static String MtcBuddyListToRemoveKey                          = "ListToRemove";
	public final static String MtcBuddyStatusListKey                            = "StatusList";
	public final static String MtcBuddyApplyIdKey                               = "ApplyId";
	public final static String MtcBuddyApplyResultKey                           = "ApplyResult";
	public final static String MtcBuddyApplyDescriptionKey                      = "Description";
	

	/**
	 * Each notification name equals the name of its constant. Most come in an Ok and DidFail pair
	 * for one request. The changed, apply received and apply completed names have no failure pair.
	 */
	public final static String MtcBuddyQueryPropertyOkNotification              = "MtcBuddyQueryPropertyOkNotification";
	public final static String MtcBuddyQueryPropertyDidFailNotification         = "MtcBuddyQueryPropertyDidFailNotification";
	public final static String MtcBuddyQueryLoginPropertiesOkNotification       = "MtcBuddyQueryLoginPropertiesOkNotification";
	public final static String MtcBuddyQueryLoginPropertiesDidFailNotification  = "MtcBuddyQueryLoginPropertiesDidFailNotification";
	public final static String MtcBuddyQueryLoginInfoOkNotification              = "MtcBuddyQueryLoginInfoOkNotification";
	public final static String MtcBuddyQueryLoginInfoDidFailNotification         = "MtcBuddyQueryLoginInfoDidFailNotification";
	public final static String MtcBuddyQueryUserIdOkNotification                = "MtcBuddyQueryUserIdOkNotification";
	public final static String MtcBuddyQueryUserIdDidFailNotification           = "MtcBuddyQueryUserIdDidFailNotification";
	public final static String MtcBuddyQueryAccountIdOkNotification             = "MtcBuddyQueryAccountIdOkNotification";
	public final static String MtcBuddyQueryAccountIdDidFailNotification        = "MtcBuddyQueryAccountIdDidFailNotification";
	public final static String MtcBuddyQueryUsersStatusOkNotification           = "MtcBuddyQueryUsersStatusOkNotification";
	public final static String MtcBuddyQueryUsersStatusDidFailNotification      = "MtcBuddyQueryUsersStatusDidFailNotification";
	public final static String MtcBuddyRefreshOkNotification                    = "MtcBuddyRefreshOkNotification";
	public final static String MtcBuddyRefreshDidFailNotification               = "MtcBuddyRefreshDidFailNotification";
	public final static String MtcBuddyChangedNotification                      = "MtcBuddyChangedNotification";
	public final static String MtcBuddyAddRelationOkNotification                 = "MtcBuddyAddRelationOkNotification";
	public final static String MtcBuddyAddRelationDidFailNotification            = "MtcBuddyAddRelationDidFailNotification";
	public final static String MtcBuddyUpdateRelationOkNotification              = "MtcBuddyUpdateRelationOkNotification";
	public final static String MtcBuddyUpdateRelationDidFailNotification         = "MtcBuddyUpdateRelationDidFailNotification";
	public final static String MtcBuddyRemoveRelationOkNotification              = "MtcBuddyRemoveRelationOkNotification";
	public final static String MtcBuddyRemoveRelationDidFailNotification         = "MtcBuddyRemoveRelationDidFailNotification";
	public final static String MtcBuddySetMyStatusOkNotification                 = "MtcBuddySetMyStatusOkNotification";
	public final static String MtcBuddySetMyStatusDidFailNotification            = "MtcBuddySetMyStatusDidFailNotification";
	public final static String MtcBuddyGetRelationStatusOkNotification           = "MtcBuddyGetRelationStatusOkNotification";
	public final static String MtcBuddyGetRelationStatusDidFailNotification      = "MtcBuddyGetRelationStatusDidFailNotification";
	public final static String MtcBuddySetRelationsOkNotification                = "MtcBuddySetRelationsOkNotification";
	public final static String MtcBuddySetRelationsDidFailNotification           = "MtcBuddySetRelationsDidFailNotification";
	public final static String MtcBuddyApplyRelationOkNotification               = "MtcBuddyApplyRelationOkNotification";
	public final static String MtcBuddyApplyRelationDidFailNotification          = "MtcBuddyApplyRelationDidFailNotification";
	public final static String MtcBuddyAcceptRelationOkNotification              = "MtcBuddyAcceptRelationOkNotification";
	public final static String MtcBuddyAcceptRelationDidFailNotification         = "MtcBuddyAcceptRelationDidFailNotification";
	public final static String MtcBuddyRefuseRelationOkNotification              = "MtcBuddyRefuseRelationOkNotification";
	public final static String MtcBuddyRefuseRelationDidFailNotification         = "MtcBuddyRefuseRelationDidFailNotification";
	public final static String MtcBuddyApplyReceivedNotification                 = "MtcBuddyApplyReceivedNotification";
	public final static String MtcBuddyApplyCompletedNotification                = "MtcBuddyApplyCompletedNotification";
	public final static String MtcBuddyCheckRelationOkNotification               = "MtcBuddyCheckRelationOkNotification";
	public final static String MtcBuddyCheckRelationDidFailNotification          = "MtcBuddyCheckRelationDidFailNotification";

	/**
	 * Error strings use a "MtcBuddy." prefix with a short suffix, unlike the notification names
	 * above. Compare them as whole strings.
	 */
	public final static String MTC_ERROR_BUDDY_NOT_FOUND                       = "MtcBuddy.NotFound";
	public final static String MTC_ERROR_BUDDY_NO_PROPERTY                     = "MtcBuddy.NoProperty";
	public final static String MTC_ERROR_BUDDY_TIMEOUT                         = "MtcBuddy.Timeout";
}
