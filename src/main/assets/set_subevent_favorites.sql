// Marks the re-imported event dates that the user had as favorites.
UPDATE Subevent SET IsFavorite = 1 WHERE SubeventID IN (SELECT SubeventID FROM SubeventFavorites);
