package de.elmenex.messeapp.core.fragments;

/**
 * Empty package-private class declaring no fields or methods.
 */
class HallPlanStub {
}
