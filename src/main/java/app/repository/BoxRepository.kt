/*
 * Wraps the box API calls and mirrors each server result into the local task DAO, then returns
 * what the server sent.
 */
package app.repository

import api.box.BoxApi
import app.box.db.dao.TaskListView
import app.model.Box

class BoxRepository(
    var apiService: BoxApi,
    var dao: TaskListView
) {

    suspend fun fetchBoxListAsync(userId: Int): List<Box> {

        val tasks = apiService.getBoxes(userId).await()
        dao.tasks = tasks
        return tasks
    }

    suspend fun addBoxAsync(box: Box): Box {
        val body =apiService.addBox(box).await()
        dao.addTask(body)
        return body
    }

    suspend fun updateBoxAsync(box: Box): Box {
        val body = apiService.updateBox(box).await()
        dao.addTask(body)
        return body
    }

    suspend fun removeBoxAsync(boxId: Int): Int {
        val body = apiService.removeBox(boxId).await()
        // The removal response body is plain text parsed as the removed id, so non-numeric text
        // throws NumberFormatException.
        val ret = body.string().toInt()
        dao.removeTask(ret)
        return ret
    }
}
