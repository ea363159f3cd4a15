// Saves the user's own data before deleteAllData wipes the imported tables; the restore methods
// of MesseDatabase copy it back after the re-import. Favorites stay in the *Favorites tables.
DELETE FROM SavedUserDataExhibitor;
INSERT INTO SavedUserDataExhibitor (ExhibitorID, Notes, ContactLookupKey, Appointment, AppointmentMail,
  AppointmentCalendar, IsFacebookPost, IsTwitterPost)
  SELECT ExhibitorID, Notes, ContactLookupKey, Appointment, AppointmentMail, AppointmentCalendar,
  IsFacebookPost, IsTwitterPost FROM Exhibitor;
DELETE FROM SavedUserDataExhibitorImages;
INSERT INTO SavedUserDataExhibitorImages (ImageName, ImageUrl, ExhibitorID)
  SELECT ImageName, ImageUrl, ExhibitorID FROM ExhibitorImages WHERE IsUserPhoto = 1;
DELETE FROM SavedUserDataSubevent;
INSERT INTO SavedUserDataSubevent (SubeventID, IsInCalendar, Notes, IsFacebookPost, IsTwitterPost)
  SELECT SubeventID, IsInCalendar, Notes, IsFacebookPost, IsTwitterPost FROM Subevent;
DELETE FROM SavedUserDataPerson;
INSERT INTO SavedUserDataPerson (PersonID, ContactLookupKey)
  SELECT PersonID, ContactLookupKey FROM Person;
