/*
 * Node lifecycle: PENDING until started, RUNNIG while executing, then SUCCESSFUL, FAILED or
 * CANCELED.
 */
package de.elmenex.messeapp.core.taskgraph;

enum TaskState
{
    PENDING, RUNNIG, SUCCESSFUL, FAILED, CANCELED
};
