// Marks the re-imported persons that the user had as favorites.
UPDATE Person SET IsFavorite = 1 WHERE PersonID IN (SELECT PersonID FROM PersonFavorites);
