// Marks the re-imported exhibitors that the user had as favorites.
UPDATE Exhibitor SET IsFavorite = 1 WHERE ExhibitorID IN (SELECT ExhibitorID FROM ExhibitorFavorites);
