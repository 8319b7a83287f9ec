package app.box.db.dao

import app.model.Box

/**
 * Tasks are removed by list position, not by Box or id.
 */
interface TaskListView {

    var tasks: List<Box>

    fun addTask(task: Box)

    fun removeTask(position: Int)
}
