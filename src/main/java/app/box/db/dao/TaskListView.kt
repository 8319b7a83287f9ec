package app.box.db.dao

import app.model.Box

/**
 * Tasks are removed by id, not by Box.
 */
interface TaskListView {

    var tasks: List<Box>

    fun addTask(task: Box)

    fun removeTask(id: Int)
}
