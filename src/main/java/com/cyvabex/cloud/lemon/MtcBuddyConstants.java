/*
 * Holds the shared constants of the buddy feature: integer failure reasons and relation types,
 * string keys for entries in result maps, notification names for the outcome of each buddy
 * operation, and string error names. Every field in an interface is implicitly public, static and
 * final, so the modifiers here only restate that. The values are compile-time constants, so they
 * are copied into callers when compiled. Changing one therefore requires rebuilding every user,
 * and any peer that stores or sends these numbers or strings must agree on them.
 */
package com.cyvabex.cloud.lemon;

/**
 * A set of predefined keys.
 * <p>You should not implement this interface.</p>
 */
public interface MtcBuddyConstants {
    /**
     * Buddy failure reason
     */
    // Base
    static final int EN_MTC_BUDDY_REASON_BASE = 2000;

    /**
     * Reasons count up from the base, so this one is 2001, and the list runs contiguously to 2026
     * with no gaps or repeats.
     */
    static final int EN_MTC_BUDDY_REASON_GET_AGENT                   = EN_MTC_BUDDY_REASON_BASE + 1;
    /**
     * Codes 2002 to 2022 share the SERVER prefix in their names. SERVER_UID_NOT_FOUND, for
     * example, is 2000 + 5 = 2005.
     */
    static final int EN_MTC_BUDDY_REASON_SERVER                      = EN_MTC_BUDDY_REASON_BASE + 2;
    static final int EN_MTC_BUDDY_REASON_SERVER_UPDATE_TIME_INVALID  = EN_MTC_BUDDY_REASON_BASE + 3;
    static final int EN_MTC_BUDDY_REASON_SERVER_PERMISSION_DENIED    = EN_MTC_BUDDY_REASON_BASE + 4;
    static final int EN_MTC_BUDDY_REASON_SERVER_UID_NOT_FOUND        = EN_MTC_BUDDY_REASON_BASE + 5;
    static final int EN_MTC_BUDDY_REASON_SERVER_CHANGE_NOT_EXISTS    = EN_MTC_BUDDY_REASON_BASE + 6;
    static final int EN_MTC_BUDDY_REASON_SERVER_ADD_ALREADY_EXISTS   = EN_MTC_BUDDY_REASON_BASE + 7;
    static final int EN_MTC_BUDDY_REASON_SERVER_ADD_SELF             = EN_MTC_BUDDY_REASON_BASE + 8;
    static final int EN_MTC_BUDDY_REASON_SERVER_RELATION_TYPE_INVALID    = EN_MTC_BUDDY_REASON_BASE + 9;
    static final int EN_MTC_BUDDY_REASON_SERVER_REMOVE_NOT_EXIST         = EN_MTC_BUDDY_REASON_BASE + 10;
    static final int EN_MTC_BUDDY_REASON_SERVER_STATUS_TYPE_INVALID      = EN_MTC_BUDDY_REASON_BASE + 11;
    static final int EN_MTC_BUDDY_REASON_SERVER_WRITE_OWNER_ERROR        = EN_MTC_BUDDY_REASON_BASE + 12;
    static final int EN_MTC_BUDDY_REASON_SERVER_SET_WRITE_PROP           = EN_MTC_BUDDY_REASON_BASE + 13;
    static final int EN_MTC_BUDDY_REASON_SERVER_APPLY_TYPE_GRANTED            = EN_MTC_BUDDY_REASON_BASE + 14;
    static final int EN_MTC_BUDDY_REASON_SERVER_LACK_OF_ORG_NAME              = EN_MTC_BUDDY_REASON_BASE + 15;
    static final int EN_MTC_BUDDY_REASON_SERVER_UNKNOW_ORG_TYPE               = EN_MTC_BUDDY_REASON_BASE + 16;
    static final int EN_MTC_BUDDY_REASON_SERVER_OWNER_NOT_INVOKER             = EN_MTC_BUDDY_REASON_BASE + 17;
    static final int EN_MTC_BUDDY_REASON_SERVER_NOT_IN_GROUP                  = EN_MTC_BUDDY_REASON_BASE + 18;
    static final int EN_MTC_BUDDY_REASON_SERVER_BLACKLIST                     = EN_MTC_BUDDY_REASON_BASE + 19;
    static final int EN_MTC_BUDDY_REASON_SERVER_CAPACITY_FULL                 = EN_MTC_BUDDY_REASON_BASE + 20;
    static final int EN_MTC_BUDDY_REASON_SERVER_NOT_BELOG_OT_ORG              = EN_MTC_BUDDY_REASON_BASE + 21;
    static final int EN_MTC_BUDDY_REASON_SERVER_WRITE_EXCEED_RIGHT            = EN_MTC_BUDDY_REASON_BASE + 22;
    /**
     * Codes 2023 to 2026 follow the server range without the SERVER prefix. Because each value is
     * written out as base plus offset, inserting a constant elsewhere renumbers nothing.
     */
    static final int EN_MTC_BUDDY_REASON_QUERY_UID   = EN_MTC_BUDDY_REASON_BASE + 23;
    static final int EN_MTC_BUDDY_REASON_BUDDY_NOT_FOUND = EN_MTC_BUDDY_REASON_BASE + 24;
    static final int EN_MTC_BUDDY_REASON_NO_PROPERTY = EN_MTC_BUDDY_REASON_BASE + 25;
    /**
     * TIMEOUT is 2026, the highest reason here. BUDDY_NOT_FOUND, NO_PROPERTY and TIMEOUT (2024 to
     * 2026) share their wording with the three string error names at the end of the interface.
     */
    static final int EN_MTC_BUDDY_REASON_TIMEOUT = EN_MTC_BUDDY_REASON_BASE + 26;

    /**
     * Relation types start at 11, numbered separately from the reasons, so a relation value never
     * equals a reason code.
     */
    static final int EN_MTC_BUDDY_RELATION_WITH_PERSON    = 11;
    /**
     * Aliases the base, so CLOSE_FRIEND and WITH_PERSON are both 11 and cannot be told apart by
     * value.
     */
    static final int EN_MTC_BUDDY_RELATION_CLOSE_FRIEND   = EN_MTC_BUDDY_RELATION_WITH_PERSON;
    static final int EN_MTC_BUDDY_RELATION_FRIEND         = EN_MTC_BUDDY_RELATION_WITH_PERSON + 1;
    static final int EN_MTC_BUDDY_RELATION_CONTACT        = EN_MTC_BUDDY_RELATION_WITH_PERSON + 2;
    static final int EN_MTC_BUDDY_RELATION_FOLLOW         = EN_MTC_BUDDY_RELATION_WITH_PERSON + 3;
    static final int EN_MTC_BUDDY_RELATION_STRANGER       = EN_MTC_BUDDY_RELATION_WITH_PERSON + 4;
    static final int EN_MTC_BUDDY_RELATION_BLACKLIST      = EN_MTC_BUDDY_RELATION_WITH_PERSON + 5;
    /**
     * SYSTEM is 11 + 7 = 18. The offsets above stop at 5 (16), so no constant here takes 17.
     */
    static final int EN_MTC_BUDDY_RELATION_SYSTEM         = EN_MTC_BUDDY_RELATION_WITH_PERSON + 7;

    /**
     * The name of NSDictionary or Map.
     */
    static final String MtcBuddyUriKey = "UserUri";
    /**
     * The key text differs from the constant name, so code reading raw maps must use "Rid", and
     * likewise "UserUri" for the URI key above.
     */
    static final String MtcBuddyUidKey = "Rid";
    /**
     * Unlike most keys, the reason and property keys store their full constant names as text.
     */
    static final String MtcBuddyReasonKey = "MtcBuddyReasonKey";
    static final String MtcBuddyReasonDetailKey = "ReasonDetail";
    static final String MtcBuddyPropertyKey = "MtcBuddyPropertyKey";
    static final String MtcBuddyStatusKey = "Status";

    /**
     * Property sub-keys hold short field names such as "Ver" and "AppVer", which must match
     * exactly, including case, when a property map is read.
     */
    static final String MtcBuddyPropertyDateKey = "Date";
    static final String MtcBuddyPropertyBrandKey = "Brand";
    static final String MtcBuddyPropertyModelKey = "Model";
    static final String MtcBuddyPropertyVersionKey = "Ver";
    static final String MtcBuddyPropertyAppVersionKey = "AppVer";
    static final String MtcBuddyUpdateTimeKey = "UpdateTime";
    static final String MtcBuddyBaseTimeKey = "BaseTime";
    static final String MtcBuddyIsPartialUpdateKey = "IsPartialUpdate";

    /**
     * Each key's text here equals its constant name without the MtcBuddy prefix and Key suffix,
     * e.g. MtcBuddyRelationTypeKey is "RelationType"; the status list and apply keys below follow
     * the same rule.
     */
    static final String MtcBuddyRelationTypeKey = "RelationType";
    static final String MtcBuddyDisplayNameKey = "DisplayName";
    static final String MtcBuddyTagKey = "Tag";
    static final String MtcBuddyRelationListKey = "RelationList";
    static final String MtcBuddyAddedRelationListKey = "AddedRelationList";
    static final String MtcBuddyUpdatedRelationListKey = "UpdatedRelationList";
    static final String MtcBuddyRemovedRelationListKey = "RemovedRelationList";
    static final String MtcBuddyListToAddKey = "ListToAdd";
    static final String MtcBuddyListToUpdateKey = "ListToUpdate";
    static final String MtcBuddyListToRemoveKey = "ListToRemove";

    static final String MtcBuddyStatusListKey = "StatusList";

    static final String MtcBuddyApplyIdKey = "ApplyId";
    static final String MtcBuddyApplyResultKey = "ApplyResult";
    /**
     * Breaks that rule: the text is "Description", not "ApplyDescription".
     */
    static final String MtcBuddyApplyDescriptionKey = "Description";

    /**
     * Each notification name's text is identical to its constant name. Most come in Ok and DidFail
     * pairs, one pair per operation.
     */
    static final String MtcBuddyQueryPropertyOkNotification             = "MtcBuddyQueryPropertyOkNotification";
    static final String MtcBuddyQueryPropertyDidFailNotification        = "MtcBuddyQueryPropertyDidFailNotification";
    static final String MtcBuddyQueryLoginPropertiesOkNotification      = "MtcBuddyQueryLoginPropertiesOkNotification";
    static final String MtcBuddyQueryLoginPropertiesDidFailNotification = "MtcBuddyQueryLoginPropertiesDidFailNotification";
    static final String MtcBuddyQueryLoginInfoOkNotification            = "MtcBuddyQueryLoginInfoOkNotification";
    static final String MtcBuddyQueryLoginInfoDidFailNotification       = "MtcBuddyQueryLoginInfoDidFailNotification";
    static final String MtcBuddyQueryUserIdOkNotification               = "MtcBuddyQueryUserIdOkNotification";
    static final String MtcBuddyQueryUserIdDidFailNotification          = "MtcBuddyQueryUserIdDidFailNotification";
    static final String MtcBuddyQueryAccountIdOkNotification               = "MtcBuddyQueryAccountIdOkNotification";
    static final String MtcBuddyQueryAccountIdDidFailNotification          = "MtcBuddyQueryAccountIdDidFailNotification";
    static final String MtcBuddyQueryUsersStatusOkNotification          = "MtcBuddyQueryUsersStatusOkNotification";
    static final String MtcBuddyQueryUsersStatusDidFailNotification     = "MtcBuddyQueryUsersStatusDidFailNotification";
    static final String MtcBuddyRefreshOkNotification                   = "MtcBuddyRefreshOkNotification";
    static final String MtcBuddyRefreshDidFailNotification              = "MtcBuddyRefreshDidFailNotification";
    /**
     * One of the few names with no DidFail partner.
     */
    static final String MtcBuddyChangedNotification                     = "MtcBuddyChangedNotification";

    /**
     * Relation operations follow the same Ok and DidFail pairing, with five pairs from add through
     * get relation status.
     */
    static final String MtcBuddyAddRelationOkNotification               = "MtcBuddyAddRelationOkNotification";
    static final String MtcBuddyAddRelationDidFailNotification          = "MtcBuddyAddRelationDidFailNotification";
    static final String MtcBuddyUpdateRelationOkNotification            = "MtcBuddyUpdateRelationOkNotification";
    static final String MtcBuddyUpdateRelationDidFailNotification       = "MtcBuddyUpdateRelationDidFailNotification";
    static final String MtcBuddyRemoveRelationOkNotification            = "MtcBuddyRemoveRelationOkNotification";
    static final String MtcBuddyRemoveRelationDidFailNotification       = "MtcBuddyRemoveRelationDidFailNotification";
    static final String MtcBuddySetMyStatusOkNotification               = "MtcBuddySetMyStatusOkNotification";
    static final String MtcBuddySetMyStatusDidFailNotification          = "MtcBuddySetMyStatusDidFailNotification";
    static final String MtcBuddyGetRelationStatusOkNotification         = "MtcBuddyGetRelationStatusOkNotification";
    static final String MtcBuddyGetRelationStatusDidFailNotification    = "MtcBuddyGetRelationStatusDidFailNotification";

    static final String MtcBuddySetRelationsOkNotification            = "MtcBuddySetRelationsOkNotification";
    static final String MtcBuddySetRelationsDidFailNotification       = "MtcBuddySetRelationsDidFailNotification";

    /**
     * Apply, accept and refuse form three more pairs.
     */
    static final String MtcBuddyApplyRelationOkNotification             = "MtcBuddyApplyRelationOkNotification";
    static final String MtcBuddyApplyRelationDidFailNotification        = "MtcBuddyApplyRelationDidFailNotification";
    static final String MtcBuddyAcceptRelationOkNotification            = "MtcBuddyAcceptRelationOkNotification";
    static final String MtcBuddyAcceptRelationDidFailNotification       = "MtcBuddyAcceptRelationDidFailNotification";
    static final String MtcBuddyRefuseRelationOkNotification            = "MtcBuddyRefuseRelationOkNotification";
    static final String MtcBuddyRefuseRelationDidFailNotification       = "MtcBuddyRefuseRelationDidFailNotification";

    /**
     * ApplyReceived and ApplyCompleted stand alone without a failure partner, while CheckRelation
     * returns to the pairing.
     */
    static final String MtcBuddyApplyReceivedNotification               = "MtcBuddyApplyReceivedNotification";
    static final String MtcBuddyApplyCompletedNotification              = "MtcBuddyApplyCompletedNotification";
    static final String MtcBuddyCheckRelationOkNotification             = "MtcBuddyCheckRelationOkNotification";
    static final String MtcBuddyCheckRelationDidFailNotification        = "MtcBuddyCheckRelationDidFailNotification";

    /**
     * The error which is occurred because Buddy is not found.
     */
    static final String MTC_ERROR_BUDDY_NOT_FOUND = "MtcBuddy.NotFound";
    /**
     * The error which is occurred because Buddy remark is not found.
     */
    static final String MTC_ERROR_BUDDY_NO_PROPERTY = "MtcBuddy.NoProperty";
    /**
     * The error which is occurred because the request is processed timeout.
     */
    static final String MTC_ERROR_BUDDY_TIMEOUT = "MtcBuddy.Timeout";
}
