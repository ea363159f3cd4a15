/*
 * Drives the block of action buttons on an exhibitor detail page. The constructor inflates the
 * block into the container. bind() wraps each button in a StatusView, sends all their clicks to
 * this object's onClick and calls refreshButtons() to set icons and labels from the exhibitor's
 * flags. onClick dispatches on the clicked layout's id to the host fragment, page items, mail
 * sending or contact insertion, and several branches also record analytics events. The refresh
 * methods are public and can be called again whenever the exhibitor's state changes.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.StatusView;
import de.elmenex.messeapp.core.pageitem.AppointmentPageItem;
import de.elmenex.messeapp.core.pageitem.ImageGalleryPageItem;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ExhibitorOptionsPresenter implements View.OnClickListener, ExhibitorTitleView {

	Exhibitor exhibitor;
	ExhibitorDetailFragment host;
	View rootView;
	
	StatusView favButton;
	StatusView photoGalleryButton;
	StatusView appointmentButton;
	StatusView recommendationMailButton;
	StatusView contactMailButton;
	StatusView addContactButton;
	StatusView notesButton;
	static final String TAG = "ExhibitorOptionsPresenter";
	

	public ExhibitorOptionsPresenter(Exhibitor exhibitor, LinearLayout container, ExhibitorDetailFragment host) {
		this.exhibitor = exhibitor;
		this.host = host;
		
		LayoutInflater inflater = AppUtils.getLayoutInflater();
		View rootView = inflater.inflate(Layouts.exhibitor_detail_block_options, container, false);
		this.rootView = rootView;
		
		container.addView(rootView);
	}
	
	
	public View getView() {
		return rootView;
	}
	

	@Override
	public void bind() {
		try {			
			
			// Each StatusView receives ids for a clickable layout, an icon and a text inside
			// rootView; onClick compares the clicked view's id against these layout ids.
			favButton = new StatusView(ViewIds.fav_button_layout, ViewIds.fav_button_icon, ViewIds.fav_button_text, rootView); 
			photoGalleryButton = new StatusView(ViewIds.photo_gallery_button_layout, ViewIds.photo_gallery_button_icon, ViewIds.photo_gallery_button_text, rootView);
			appointmentButton = new StatusView(ViewIds.appoint_button_layout, ViewIds.appoint_button_icon, ViewIds.appoint_button_text, rootView);
			addContactButton = new StatusView(ViewIds.addcontact_button_layout, ViewIds.addcontact_button_icon, ViewIds.addcontact_button_text, rootView);
			notesButton = new StatusView(ViewIds.notes_button_layout, ViewIds.notes_button_icon, ViewIds.notes_button_text, rootView);
			recommendationMailButton = new StatusView(ViewIds.recommendation_mail_button_layout, ViewIds.recommendation_mail_button_icon, ViewIds.recommendation_mail_button_text, rootView);
			contactMailButton = new StatusView(ViewIds.contact_mail_button_layout, ViewIds.contact_mail_button_icon, ViewIds.contact_mail_button_text, rootView);


			favButton.bindClick(this);
			photoGalleryButton.bindClick(this);
			appointmentButton.bindClick(this);
			recommendationMailButton.bindClick(this);
			contactMailButton.bindClick(this);
			addContactButton.bindClick(this);
			notesButton.bindClick(this);
			
			if(!AppConfig.getInstance().enableFavorites) {
				favButton.setVisible(true);
			}
			if (AppConfig.getInstance().showExhibitorList) {
				appointmentButton.setVisible(true);
			}
			
			// This runs only after all StatusViews exist, because every refresh method
			// dereferences them; an exception earlier in bind() skips it and is only logged.
			refreshButtons();
			
		} catch (Exception e) {
			Log.e(TAG, "init failed: " + e.getLocalizedMessage());
		}
	}
	
	
	/**
	 * Calls the five refreshers in turn; the contact refresher also sets whether the appointment
	 * button is enabled.
	 */
	public void refreshButtons() {
		refreshPhotoGalleryButton();       
		refreshFavoriteButton();
		refreshAppointmentButton();
		refreshNotesButton();
		refreshContactButton();
	}
	
	public void refreshPhotoGalleryButton() {
		MesseDatabase db = MesseDatabase.getInstance(null);
		// Before binding, this also updates the exhibitor's mini icon in the database. The gallery
		// button's state is whether userPhotos has any entries, and both label arguments are the
		// same string.
		db.updateExhibitorMiniIcon(exhibitor.exhibitorId);
		photoGalleryButton.bindState(!exhibitor.userPhotos.isEmpty(), DrawableIds.ic_mini_photo, DrawableIds.ic_mini_photo_no,
									StringResourceIds.btn_exhibitor_photo_gallery, StringResourceIds.btn_exhibitor_photo_gallery);
	}
	   
	public void refreshFavoriteButton() {
		favButton.bindState(exhibitor.isFavorite, DrawableIds.ic_mini_favorite, DrawableIds.ic_mini_favorite_no,
				 		   StringResourceIds.btn_favorite_delete, StringResourceIds.btn_favorite_add);
	}
	  
	public void refreshAppointmentButton() {
		appointmentButton.bindState(exhibitor.hasAppointment, DrawableIds.ic_mini_meeting, DrawableIds.ic_mini_meeting_no, StringResourceIds.btn_appointment_show, StringResourceIds.btn_appointment_request);
	}
	
	public void refreshNotesButton() {
		notesButton.bindState(exhibitor.hasNotes, DrawableIds.ic_mini_pen, DrawableIds.ic_mini_pen_no, StringResourceIds.btn_note_edit, StringResourceIds.btn_note_add);
	}
	
	public void refreshContactButton() {
		boolean hasContact = hasContact();
		addContactButton.bindState(hasContact, DrawableIds.ic_mini_contact, DrawableIds.ic_mini_contact_no, StringResourceIds.btn_contact_edit, StringResourceIds.btn_contact_add);
		// The appointment button is enabled only when the exhibitor has an email address,
		// independent of the contact state bound on the line above.
		setAppointmentEnabled(exhibitor.hasEmail);
	}	

	private boolean hasContact() {
		// Any non-null lookup key, even an empty one, counts as having a contact.
		return exhibitor.contactLookupKey != null;
	}
	
	public void setAppointmentEnabled(boolean enabled) {
		appointmentButton.root.setEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.fav_button_layout) {
			// The event is tracked before the flip, so it reflects the old state: a current
			// favorite logs FAVORITE_REMOVE, then isFavorite becomes false and the host saves it.
			trackFavoriteToggle();
			
			exhibitor.isFavorite = !exhibitor.isFavorite;
			host.saveFavorite();
		} else if (id == ViewIds.photo_gallery_button_layout) {
			openPhotoGallery();
		} else if (id == ViewIds.appoint_button_layout) {
			trackMeetingRequest();
			
			requestMeeting();
		} else if (id == ViewIds.addcontact_button_layout) {
			addContact();
		} else if (id == ViewIds.notes_button_layout) {
			// The notes button edits nothing itself; it only asks the host to scroll to its
			// bottom.
			host.scrollToBottom();
		} else if (id == ViewIds.recommendation_mail_button_layout) {
			sendRecommendationMail();
		} else if (id == ViewIds.contact_mail_button_layout) {
			sendContactMail();
		}
	}

	private void openPhotoGallery() {
		// Sorts a copy by natural ordering, so the exhibitor's own userPhotos order stays
		// untouched; the elements must be mutually Comparable or the sort throws
		// ClassCastException.
		ArrayList sortedImgs = new ArrayList(exhibitor.userPhotos);
        Collections.sort(sortedImgs);
        new ImageGalleryPageItem(sortedImgs, exhibitor.exhibitorId, true).show();
		
	}
	

	public void sendRecommendationMail() {
		// The recommendation mail is sent with a null recipient, while the contact mail below is
		// addressed to exhibitor.email.
		sendMail(StringResourceIds.recommendation_mail_default_subject_exhibitor, 
				 StringResourceIds.recommendation_mail_default_text_exhibitor, null);
		AnalyticsTracker.getInstance().trackEvent(ActionType.RECOMENDATION_MAIL_SEND, "exhibitor_recommendationMailButton  ", "exhibitor_" + exhibitor.name, 0);
	}

	public void sendContactMail() {
		sendMail(StringResourceIds.contact_mail_default_subject_exhibitor, 
				StringResourceIds.contact_mail_default_text_exhibitor, exhibitor.email);
		AnalyticsTracker.getInstance().trackEvent(ActionType.CONTACT_MAIL_SEND, "exhibitor_contactMailButton  ", "exhibitor_" + exhibitor.name, 0);
	}

	private void sendMail(int subjectStringId, int bodyStringId, String to) {
		// Subject and body come from string resources whose placeholders ExhibitorTextReplacer
		// fills from this exhibitor before the mail is handed to the current activity.
		String subject = ExhibitorTextReplacer.fill(AppUtils.getStringRes(subjectStringId), exhibitor);
		String body = ExhibitorTextReplacer.fill(AppUtils.getStringRes(bodyStringId), exhibitor);
		AppUtils.sendEmail(subject, body, to, ActivityHolder.getActivity());	
	}
	  

    public void addContact() {
    	ContactUtils.insertExhibitorContact(host, exhibitor, 1);
		trackContactAdd();
    }
	     

    public void requestMeeting() {
    	host.refreshNotes();
		new AppointmentPageItem(exhibitor.exhibitorId).show();
    }
	
	
	private void trackContactAdd() {
		AnalyticsTracker.getInstance().trackEvent(ActionType.CONTACT_ADD, "exhibitorDetails_optionButtonContact", "exhibitor_" + exhibitor.name,
				0);
	}
	    
	 private void trackFavoriteToggle() {
		if (exhibitor.isFavorite) {
			AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_REMOVE, "exhibitorDetails_optionButtonFavorite", "exhibitor_" + exhibitor.name, 0);
		} else {
			AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_ADD, "exhibitorDetails_optionButtonFavorite", "exhibitor_" + exhibitor.name, 0);
		}
	 }
	    
	 private void trackMeetingRequest() {
		AnalyticsTracker.getInstance().trackEvent(ActionType.MEETING_REQUEST_FORM, "exhibitorDetails_optionButtonMeetingRequest ", "exhibitor_" +
																											  exhibitor.name, 0);
	 }

}
