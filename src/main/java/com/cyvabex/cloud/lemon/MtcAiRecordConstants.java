/*
 * Defines shared constants in one interface: four int codes numbered 0 to 3, a block of key
 * strings and a block of notification-name strings. Each string constant's value is spelled
 * exactly like its own field name, so a key or name seen at run time can be found in the code by
 * searching for that text. Interface fields are implicitly public static final, so these are
 * compile-time constants that other classes copy in when compiled, and a changed value only
 * reaches a class once it is recompiled.
 */
package com.cyvabex.cloud.lemon;

/**
 * A class can implement this interface to use the constants without qualifying them; no methods
 * are declared, so implementing it adds nothing else to the class.
 */
public interface MtcAiRecordConstants {
    /**
     * The four codes are distinct, consecutive ints 0, 1, 2 and 3; the static modifier is
     * redundant because every interface field is already static, and it is also final, so none can
     * be reassigned.
     */
    static int EN_MTC_AIRECORD_SPEECH_RECONITION_BAIDU = 0;
    static int EN_MTC_AIRECORD_SPEECH_RECONITION_SOGOU = 1;
    static int EN_MTC_AIRECORD_SPEECH_RECONITION_TENCENT = 2;
    static int EN_MTC_AIRECORD_SPEECH_RECONITION_ALIBABA = 3;
    /**
     * Each key from here to the blank line has a value equal to its field name, so for example
     * MtcAiRecordAppKey holds the text MtcAiRecordAppKey. Because the compiler rejects two fields
     * with the same name, no two of these keys can share the same text.
     */
    static String MtcAiRecordAppKey = "MtcAiRecordAppKey";
    static String MtcAiRecordFailReasonKey = "MtcAiRecordFailReasonKey";
    static String MtcAiRecordSocketTokenKey = "MtcAiRecordSocketTokenKey";
    /**
     * The token and its begin and end times are stored under three separate keys, so each is
     * written and read as its own entry, and writing the token key alone leaves the two time
     * entries as they were.
     */
    static String MtcAiRecordSocketTokenBeginTimeKey = "MtcAiRecordSocketTokenBeginTimeKey";
    static String MtcAiRecordSocketTokenEndTimeKey = "MtcAiRecordSocketTokenEndTimeKey";
    static String MtcAiRecordCallIdKey = "MtcAiRecordCallIdKey";
    static String MtcAiRecordTopicKey = "MtcAiRecordTopicKey";
    static String MtcAiRecordRoomTypeKey = "MtcAiRecordRoomTypeKey";
    static String MtcAiRecordRoomIdKey = "MtcAiRecordRoomIdKey";
    static String MtcAiRecordRoomParamKey = "MtcAiRecordRoomParamKey";
    static String MtcAiRecordAccountNameKey = "MtcAiRecordAccountNameKey";
    static String MtcAiRecordJmdsTypeKey = "MtcAiRecordJmdsTypeKey";
    static String MtcAiRecordTextKey = "MtcAiRecordTextKey";
    static String MtcAiRecordResponseTextKey = "MtcAiRecordResponseTextKey";
    static String MtcAiRecordSpecialMessageTypeKey = "MtcAiRecordSpecialMessageTypeKey";
    static String MtcAiRecordStatusKey = "MtcAiRecordStatusKey";
    static String MtcAiRecordSpeakStatusKey = "MtcAiRecordSpeakStatusKey";
    static String MtcAiRecordUserIdKey = "MtcAiRecordUserIdKey";
    static String MtcAiRecordUUIDKey = "MtcAiRecordUUIDKey";
    static String MtcAiRecordNameKey = "MtcAiRecordNameKey";
    static String MtcAiRecordIdKey = "MtcAiRecordIdKey";
    static String MtcAiRecordModuleListKey = "MtcAiRecordModuleListKey";
    static String MtcAiRecordModuleNameKey = "MtcAiRecordModuleNameKey";
    static String MtcAiRecordModuleIdKey = "MtcAiRecordModuleIdKey";
    static String MtcAiRecordIsPlayKey = "MtcAiRecordIsPlayKey";
    static String MtcAiRecordStepNumberKey = "MtcAiRecordStepNumberKey";
    static String MtcAiRecordIsAuditKey = "MtcAiRecordIsAuditKey";
    static String MtcAiRecordAuditInfoKey = "MtcAiRecordAuditInfoKey";
    static String MtcAiRecordBusinessNameKey = "MtcAiRecordBusinessNameKey";
    static String MtcAiRecordProductNameKey = "MtcAiRecordProductNameKey";
    static String MtcAiRecordCustomIdKey = "MtcAiRecordCustomIdKey";
    static String MtcAiRecordCustomNameKey = "MtcAiRecordCustomNameKey";
    static String MtcAiRecordCustomIdNumberKey = "MtcAiRecordCustomIdNumberKey";
    static String MtcAiRecordProductDivideKey = "MtcAiRecordProductDivideKey";
    static String MtcAiRecordBeginDataKey = "MtcAiRecordBeginDataKey";
    static String MtcAiRecordEndDataKey = "MtcAiRecordEndDataKey";
    static String MtcAiRecordIsSuccessKey = "MtcAiRecordIsSuccessKey";
    static String MtcAiRecordErrorInfoKey = "MtcAiRecordErrorInfoKey";
    static String MtcAiRecordCardOnImageKey = "MtcAiRecordCardOnImageKey";
    static String MtcAiRecordCardOffImageKey = "MtcAiRecordCardOffImageKey";
    static String MtcAiRecordSignImageKey = "MtcAiRecordSignImageKey";
    static String MtcAiRecordVideoUrlKey = "MtcAiRecordVideoUrlKey";
    static String MtcAiRecordVideoNameKey = "MtcAiRecordVideoNameKey";
    static String MtcAiRecordBusinessIdKey = "MtcAiRecordBusinessIdKey";
    static String MtcAiRecordProductIdKey = "MtcAiRecordProductIdKey";
    static String MtcAiRecordTerminalSourceKey = "MtcAiRecordTerminalSourceKey";
    static String MtcAiRecordTypeKey = "MtcAiRecordTypeKey";
    static String MtcAiRecordTextProKey = "MtcAiRecordTextProKey";
    static String MtcAiRecordUninterruptKey = "MtcAiRecordUninterruptKey";
    static String MtcAiRecordTimesKey = "MtcAiRecordTimesKey";
    static String MtcAiRecordCodeKey = "MtcAiRecordCodeKey";
    static String MtcAiRecordSpecialMessageKey = "MtcAiRecordSpecialMessageKey";
    static String MtcAiRecordTokenKey = "MtcAiRecordTokenKey";
    static String MtcAiRecordAnswerKey = "MtcAiRecordAnswerKey";
    static String MtcAiRecordPlayIdKey = "MtcAiRecordPlayIdKey";
    static String MtcAiRecordQuestionKey = "MtcAiRecordQuestionKey";
    static String MtcAiRecordTipsKey = "MtcAiRecordTipsKey";
    static String MtcAiRecordQuestionTimesKey = "MtcAiRecordQuestionTimesKey";
    static String MtcAiRecordFinalAnswerKey = "MtcAiRecordFinalAnswerKey";
    static String MtcAiRecordFinalPointIdKey = "MtcAiRecordFinalPointIdKey";
    static String MtcAiRecordTimesoutAnswerKey = "MtcAiRecordTimesoutAnswerKey";
    static String MtcAiRecordTurnPointIdKey = "MtcAiRecordTurnPointIdKey";
    /**
     * Each StreamStr key matches by name an earlier key without that suffix: Question, FinalAnswer
     * and TimesoutAnswer. Each pair is two different strings, so a value stored under one of them
     * is not found under the other.
     */
    static String MtcAiRecordQuestionStreamStrKey = "MtcAiRecordQuestionStreamStrKey";
    static String MtcAiRecordFinalAnswerStreamStrKey = "MtcAiRecordFinalAnswerStreamStrKey";
    static String MtcAiRecordTimesoutAnswerStreamStrKey = "MtcAiRecordTimesoutAnswerStreamStrKey";
    /**
     * These three constants hold only the names of entries, not credential values; whatever is
     * stored under them lives in whatever map or object uses these keys.
     */
    static String MtcAiRecordTextToSpeechAppIdKey = "MtcAiRecordTextToSpeechAppIdKey";
    static String MtcAiRecordTextToSpeechApiKeyKey = "MtcAiRecordTextToSpeechApiKeyKey";
    static String MtcAiRecordTextToSpeechSecretKeyKey = "MtcAiRecordTextToSpeechSecretKeyKey";
    static String MtcAiRecordFollowTextKey = "MtcAiRecordFollowTextKey";
    /**
     * A new key should keep the pattern by using its own field name as its value; a value copied
     * from another field would match that key's text and share its entry.
     */
    static String MtcAiRecordStandardSimilarityKey = "MtcAiRecordStandardSimilarityKey";

    /**
     * The names from here to the blank line come in thirteen pairs, each a DidFail name followed
     * by an Ok name with the same stem, and like the keys each value equals its field name.
     */
    static String MtcAiRecordCreateSocketTokenDidFailNotification = "MtcAiRecordCreateSocketTokenDidFailNotification";
    static String MtcAiRecordCreateSocketTokenOkNotification = "MtcAiRecordCreateSocketTokenOkNotification";
    static String MtcAiRecordGetCallIdDidFailNotification = "MtcAiRecordGetCallIdDidFailNotification";
    static String MtcAiRecordGetCallIdOkNotification = "MtcAiRecordGetCallIdOkNotification";
    static String MtcAiRecordCreateStreamDidFailNotification = "MtcAiRecordCreateStreamDidFailNotification";
    static String MtcAiRecordCreateStreamOkNotification = "MtcAiRecordCreateStreamOkNotification";
    static String MtcAiRecordCloseStreamDidFailNotification = "MtcAiRecordCloseStreamDidFailNotification";
    static String MtcAiRecordCloseStreamOkNotification = "MtcAiRecordCloseStreamOkNotification";
    static String MtcAiRecordInputStreamDidFailNotification = "MtcAiRecordInputStreamDidFailNotification";
    static String MtcAiRecordInputStreamOkNotification = "MtcAiRecordInputStreamOkNotification";
    static String MtcAiRecordGetStreamDidFailNotification = "MtcAiRecordGetStreamDidFailNotification";
    static String MtcAiRecordGetStreamOkNotification = "MtcAiRecordGetStreamOkNotification";
    static String MtcAiRecordRemindStreamDidFailNotification = "MtcAiRecordRemindStreamDidFailNotification";
    static String MtcAiRecordRemindStreamOkNotification = "MtcAiRecordRemindStreamOkNotification";
    static String MtcAiRecordStartConversationDidFailNotification = "MtcAiRecordStartConversationDidFailNotification";
    static String MtcAiRecordStartConversationOkNotification = "MtcAiRecordStartConversationOkNotification";
    static String MtcAiRecordCreateUUIDDidFailNotification = "MtcAiRecordCreateUUIDDidFailNotification";
    static String MtcAiRecordCreateUUIDOkNotification = "MtcAiRecordCreateUUIDOkNotification";
    static String MtcAiRecordGetBusinessInfoDidFailNotification = "MtcAiRecordGetBusinessInfoDidFailNotification";
    static String MtcAiRecordGetBusinessInfoOkNotification = "MtcAiRecordGetBusinessInfoOkNotification";
    static String MtcAiRecordGetProductInfoDidFailNotification = "MtcAiRecordGetProductInfoDidFailNotification";
    static String MtcAiRecordGetProductInfoOkNotification = "MtcAiRecordGetProductInfoOkNotification";
    static String MtcAiRecordSaveBillInfoDidFailNotification = "MtcAiRecordSaveBillInfoDidFailNotification";
    static String MtcAiRecordSaveBillInfoOkNotification = "MtcAiRecordSaveBillInfoOkNotification";
    static String MtcAiRecordGetBillInfoDidFailNotification = "MtcAiRecordGetBillInfoDidFailNotification";
    static String MtcAiRecordGetBillInfoOkNotification = "MtcAiRecordGetBillInfoOkNotification";

    /**
     * MsgRecved and WebSocketClosed are the only two names without a DidFail or Ok partner; the
     * four pairs after them keep the DidFail-then-Ok order, which makes seventeen pairs in all.
     */
    static String MtcAiRecordMsgRecvedNotification = "MtcAiRecordMsgRecvedNotification";
    static String MtcAiRecordWebSocketClosedNotification = "MtcAiRecordWebSocketClosedNotification";
    static String MtcAiRecordGetBaiduAccessTokenDidFailNotification = "MtcAiRecordGetBaiduAccessTokenDidFailNotification";
    static String MtcAiRecordGetBaiduAccessTokenOkNotification = "MtcAiRecordGetBaiduAccessTokenOkNotification";
    static String MtcAiRecordGetSpeechRecognitionParamsDidFailNotification = "MtcAiRecordGetSpeechRecognitionParamsDidFailNotification";
    static String MtcAiRecordGetSpeechRecognitionParamsOkNotification = "MtcAiRecordGetSpeechRecognitionParamsOkNotification";
    static String MtcAiRecordGetEmotionAnalyzeDidFailNotification = "MtcAiRecordGetEmotionAnalyzeDidFailNotification";
    static String MtcAiRecordGetEmotionAnalyzeOkNotification = "MtcAiRecordGetEmotionAnalyzeOkNotification";
    static String MtcAiRecordGetPointInfoDidFailNotification = "MtcAiRecordGetPointInfoDidFailNotification";
    static String MtcAiRecordGetPointInfoOkNotification = "MtcAiRecordGetPointInfoOkNotification";
}
