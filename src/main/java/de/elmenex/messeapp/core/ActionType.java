/*
 * Enumerates action kinds, each paired with a camelCase label. toString returns that label, so
 * string concatenation and String.valueOf give text such as favoriteAdd rather than the constant
 * name FAVORITE_ADD.
 */
package de.elmenex.messeapp.core;

public enum ActionType {
    FAVORITE_ADD		    ("favoriteAdd"),
	FAVORITE_REMOVE         ("favoriteRemove"),
    DATA_UPDATE_FULL        ("dataUpdateFull"),
	MARK_STAND              ("markStand"),
    CALL                    ("call"),
    MAIL                    ("mail"),
    WEB                     ("web"),
    NOTE                    ("note"),
    MEETING_REQUEST_FORM    ("meetingRequestForm"),
    MEETING_REQUEST_SEND    ("meetingRequestSend"),
    RECOMENDATION_MAIL_SEND ("recommendationMailSend"),
    CONTACT_MAIL_SEND       ("contactMailSend"),
    CONTACT_ADD             ("contactAdd"),
    CONTACT_REMOVE          ("contactRemove"),
    SOCIALMEDIA_CHANNEL_LIST("socialMediaChannelList"),
    SOCIAL_MEDIA_POST       ("socialMediaPost"),
    CATEGORY                ("category"),
    CALENDAR_DATE_ADD		("calendarDateAdd"),
    LINK                    ("link"),
    NAVIGATE                ("navigate"),
    OPEN_URL                ("openURL"),
    SPONSOR_SHOWED          ("sponsorShowed"),
    SPONSOR_CLICKED         ("sponsorClicked")
    ;

    /**
     * Package-private and not final, so code in this package can reassign it. Each constant is one
     * shared instance, so such a change is seen by every caller.
     */
    String label;

    ActionType(String type) {
        label = type;
    }

    @Override
    public String toString() {
        return label;
    }
}
