/*
 * Shows a task history list in a RecyclerView, where category header rows can be mixed with task
 * rows, categories can be collapsed, and tasks can be ticked or deleted. The `items` list holds
 * `TaskCategoryBean` headers and `TaskViewModel` rows. `visibleItems` filters that list and is the
 * only source for `getItemCount`, `getItemViewType` and `getItem`, so all positions refer to the
 * filtered list. `onCreateViewHolder` and `onBindViewHolder` pick a header or task layout from the
 * view type, then hand off to `getHeader` or `getView`. The mutable sets `selected` and
 * `closedCateg` hold the tick and collapse state; header clicks change `closedCateg` and trigger a
 * full refresh.
 */
package com.draladex.app.task.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.TaskListItemCategHeaderBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.StringUtil
import com.draladex.util.ViewHolder
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.core.codec.impl.types.FizDate

/**
 * `context` is used only to build the inflater, and `profiles` maps account MetaIds to the
 * profiles shown as assignee avatars.
 */
class TaskHistoryAdapter(
    context: Context?,

    private val mTaskCallbacks: TaskHistoryCallbacks?,

    var profiles: Map<MetaId, IProfile>?,

    var familyPictureUri: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * `getItemViewType` returns `VIEW_TYPE_ITEM` for a `TaskViewModel` and `VIEW_TYPE_HEADER`
         * for any other object.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_ITEM = 2
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The setter only stores the list and does not notify the adapter, so the RecyclerView won't
     * redraw until a notify call follows the assignment.
     */
    var items = ArrayList<Any>()
        set(items) {
            field = items
        }

    /**
     * Holds the tasks whose checkbox is ticked. `getView` reads it to set `chkComplete`, and the
     * complete button adds or removes entries, so membership depends on `TaskBeanCalculated`
     * equality.
     */
    val selected = hashSetOf<TaskBeanCalculated>()

    /**
     * Holds the ids of collapsed categories. A null entry stands for the uncategorized group,
     * matching the null `metaId` that `getHeader` treats as uncategorized.
     */
    val closedCateg = hashSetOf<MetaId?>()

    private fun showsDate(item: TaskBean): Boolean {
        // `&&` binds tighter than `||`, so a completed task counts as showing a date even when it
        // has no due date.
        return item.dueDate != null && !FizDate.isDateEmpty(item.dueDate) || item.complete
    }

    private fun showsMedias(item: TaskBean): Boolean {
        return !(item.medias == null || item.medias!!.isEmpty())
    }

    private fun showsDescription(item: TaskBean): Boolean {
        // Trims every char up to and including space, then tests for emptiness. `description` is
        // dereferenced without a null check; this is reached only after `getView` has replaced a
        // null description with "".
        return !item.description.trim { it <= ' ' }.isEmpty()
    }

    /**
     * Decides whether the separator before an icon is shown, based on whether anything is
     * displayed after it. The recipe separator needs a date, media or description; the description
     * separator needs a date or media; the photo separator needs a date. For example, a task with
     * photos but no date gets a GONE photo separator. Unknown types give GONE.
     */
    private fun getSeparatorVisibility(item: TaskBean, type: String): Int {
        return when (type) {
            "recipe" -> {
                val hasVisibility = showsDate(item) || showsMedias(item) || showsDescription(item)
                if (hasVisibility) View.VISIBLE else View.GONE
            }

            "description" -> {
                val hasVisibility = showsDate(item) || showsMedias(item)
                if (hasVisibility) View.VISIBLE else View.GONE

            }

            "photo" -> {
                if (showsDate(item)) View.VISIBLE else View.GONE

            }

            else -> {
                View.GONE
            }
        }
    }

    fun getView(position: Int, view: View, viewHolder: TaskViewHolder): View {
        val model = getItem<TaskViewModel>(position)
        val itemCalculated = model.taskBeanCalculated
        val item = itemCalculated.task
        // Recycled rows may have been showing loading state or a previous task's icons, so
        // everything optional is reset to GONE before the icons this task needs are turned back
        // on.
        ViewHolder.Companion[view, R.id.conNormalItem].visibility = View.VISIBLE
        ViewHolder.Companion[view, R.id.conLoadingItem].visibility = View.GONE
        ViewHolder.Companion[view, R.id.pgbProgress].visibility = View.GONE
        // clear all icons
        ViewHolder.Companion[view, R.id.separatorRecipe].visibility = View.GONE
        ViewHolder.Companion[view, R.id.imgRecipeIcon].visibility = View.GONE
        ViewHolder.Companion[view, R.id.separatorDescriptionIcon].visibility = View.GONE
        ViewHolder.Companion[view, R.id.imgDescriptionIcon].visibility = View.GONE
        ViewHolder.Companion[view, R.id.separatorPhotoIcon].visibility = View.GONE
        ViewHolder.Companion[view, R.id.imgPhotoIcon].visibility = View.GONE
        ViewHolder.Companion[view, R.id.txtPhotoCount].visibility = View.GONE
        ViewHolder.Companion[view, R.id.imgRecurrenceIcon].visibility = View.GONE
        ViewHolder.Companion[view, R.id.txtRecurrence].visibility = View.GONE
        val chkComplete = ViewHolder.Companion[view, R.id.chkComplete] as CheckBox
        // The checkbox reflects membership in `selected`, not the task's own `complete` flag.
        chkComplete.isChecked = selected.contains(itemCalculated)

        val txtRecipe = ViewHolder.Companion[view, R.id.txtRecipe] as TextView
        txtRecipe.visibility = View.GONE

        val text = ViewHolder.Companion[view, R.id.txtText] as TextView
        val btnDelete = ViewHolder.Companion[view, R.id.btnDelete] as ImageView
        btnDelete.setOnClickListener {
            val callbacks = mTaskCallbacks
            if (callbacks != null) {
                // The position is read when the click happens rather than captured at bind time,
                // because the row may have moved since. A stale or NO_POSITION (-1) value is
                // ignored.
                val position = viewHolder.adapterPosition
                if (position < 0 || position >= itemCount) return@setOnClickListener
                val clickedModel = getItem<TaskViewModel>(position)
                val clickedCalculated = clickedModel.taskBeanCalculated
                val clickedTask = clickedCalculated.task
                callbacks.itemDelete(clickedTask)
            }
        }
        val text_text = StringUtil.capitalizeFirstLetter(item.text)
        // Normalizing to "" mutates the task bean itself and lets the later description checks and
        // `showsDescription` call String methods safely.
        if (item.description == null) {
            item.description = ""
        }
        if (item.medias != null && item.medias!!.isNotEmpty()) {
            ViewHolder.Companion[view, R.id.imgPhotoIcon].visibility = View.VISIBLE
            ViewHolder.Companion[view, R.id.separatorPhotoIcon].visibility = getSeparatorVisibility(item, "photo")

            val txtPhotoCount = ViewHolder.Companion[view, R.id.txtPhotoCount] as TextView
            // The count label appears only for more than one media. For example, three photos show
            // the icon plus "3", while a single photo shows just the icon.
            txtPhotoCount.visibility = if (item.medias!!.size > 1) View.VISIBLE else View.GONE
            txtPhotoCount.text = item.medias!!.size.toString()
        }
        if (item.description != null && item.description.isNotEmpty()) {
            ViewHolder.Companion[view, R.id.imgDescriptionIcon].visibility = View.VISIBLE
            ViewHolder.Companion[view, R.id.separatorDescriptionIcon].visibility =
                getSeparatorVisibility(item, "description")
        }
        // recurrence
        if (itemCalculated.isRecurrent) {
            val txtRecurrence = ViewHolder.Companion[view, R.id.txtRecurrence] as TextView
            txtRecurrence.text = itemCalculated.getRecurrenceText(view.context)
            ViewHolder.Companion[view, R.id.imgRecurrenceIcon].visibility = View.VISIBLE
            ViewHolder.Companion[view, R.id.txtRecurrence].visibility = View.VISIBLE
        }

        if (item.refId != null) {
            // A dish reference is resolved through the callbacks' dish map to its `recipeId`, then
            // through the recipe map. A recipe reference goes straight to the recipe map. The
            // label appears only when the lookups succeed.
            if (item.refId!!.type == MetaIdTypeEnum.dish) { // Load recipe from dish
                val dishBean = mTaskCallbacks?.dishBeanMap?.get(item.refId)
                if (dishBean != null) {
                    val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(dishBean.recipeId)
                    if (recipeBean != null) {
                        ViewHolder.Companion[view, R.id.separatorRecipe].visibility = getSeparatorVisibility(item, "recipe")
                        ViewHolder.Companion[view, R.id.imgRecipeIcon].visibility = View.VISIBLE
                        txtRecipe.text = recipeBean.name
                        txtRecipe.visibility = View.VISIBLE
                    }
                }
            } else if (item.refId!!.type == MetaIdTypeEnum.recipe) {
                val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(item.refId)
                if (recipeBean != null) {
                    ViewHolder.Companion[view, R.id.separatorRecipe].visibility = getSeparatorVisibility(item, "recipe")
                    ViewHolder.Companion[view, R.id.imgRecipeIcon].visibility = View.VISIBLE
                    txtRecipe.text = recipeBean.name
                    txtRecipe.visibility = View.VISIBLE
                }
            }

            (ViewHolder.Companion[view, R.id.imgRecipeIcon] as ImageView).setColorFilter(
                ResourcesCompat.getColor(view.context.resources, R.color.black_30, null)
            )
            txtRecipe.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.black_30, null))
        } else {
            // Clears text left over from a previously bound task in this recycled view.
            txtRecipe.text = ""
        }

        // background color
        view.setBackgroundResource(R.color.common_white)
        text.text = text_text
        text.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.common_text_default, null))
        val txtDueDate = ViewHolder.Companion[view, R.id.txtDueDate] as TextView
        txtDueDate.visibility = View.GONE
        val imgDueDateIcon = ViewHolder.Companion[view, R.id.imgDueDateIcon] as ImageView
        val dueDate = item.dueDate
        // `isWithDueDate` gates the due date display, and `dueDate!!` relies on it being true only
        // when `dueDate` is non-null. Overdue tasks get the `task_overdue_date` colour on both
        // text and icon; other tasks get `black_30`.
        if (itemCalculated.isWithDueDate) {
            txtDueDate.visibility = View.VISIBLE
            imgDueDateIcon.visibility = View.VISIBLE
            val dateTimeString = DateTimeUtil.formatRelativeDateTime(view.context, dueDate!!.time)
            txtDueDate.text = dateTimeString
            if (itemCalculated.isOverdue) {
                txtDueDate.setTextColor(
                    ResourcesCompat.getColor(
                        view.context.resources,
                        R.color.task_overdue_date,
                        null
                    )
                )
                imgDueDateIcon.setImageDrawable(
                    BitmapUtil.getTintedDrawable(
                        view.context,
                        R.drawable.common_event_16dp,
                        R.color.task_overdue_date
                    )
                )
            } else {
                txtDueDate.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.black_30, null))
                imgDueDateIcon.setImageDrawable(
                    BitmapUtil.getTintedDrawable(
                        view.context,
                        R.drawable.common_event_16dp,
                        R.color.black_30
                    )
                )
            }
        } else {
            txtDueDate.visibility = View.GONE
            imgDueDateIcon.visibility = View.GONE
        }
        // Toggles the checkbox in the button's parent row, then updates `selected` if the holder
        // still has a valid position. It then calls `setComplete` with the inverse of the new
        // ticked state. Unlike the delete listener, this uses `itemCalculated` and `item` captured
        // at bind time rather than re-reading them by position.
        ViewHolder.Companion[view, R.id.btnComplete].setOnClickListener { onClick ->
            val parent = onClick.parent as View
            val itemCheck = ViewHolder.Companion[parent, R.id.chkComplete] as CheckBox
            itemCheck.toggle()
            val position = viewHolder.adapterPosition
            if (itemCount > position && position >= 0) {
                if (itemCheck.isChecked) {
                    selected.add(itemCalculated)
                } else {
                    selected.remove(itemCalculated)
                }
                val callbacks = mTaskCallbacks
                if (callbacks != null) {
                    val `val` = selected.contains(itemCalculated)
                    callbacks.setComplete(item, !`val`, false)
                }
            }
        }

        val layAssignees = ViewHolder.Companion[view, R.id.layAssignees] as ViewGroup
        // Assignee avatars are rebuilt from scratch on every bind so that a recycled row never
        // keeps views from another task.
        layAssignees.removeAllViews()
        // A task without assignees hides the container and returns early, skipping the loop.
        if (item.assignee.isEmpty()) {
            layAssignees.visibility = View.GONE
            return view
        } else {
            layAssignees.visibility = View.VISIBLE
        }
        for (assignee in item.assignee) {
            // Profiles are keyed by an account-type MetaId. Assignees whose profile is missing
            // from `profiles`, or all of them when `profiles` is null, are skipped silently.
            val id = MetaId(MetaIdTypeEnum.account, assignee.accountId)
            val profile = profiles?.get(id)
            if (profile != null) {
                val assigneeViewItem: View = computeAssigneeView(profile, R.drawable.fw_contact_default)
                layAssignees.addView(assigneeViewItem)
            }
        }
        return view
    }

    /**
     * Empties the list in place and redraws everything.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Indexes into the filtered `visibleItems`, so a position from RecyclerView matches. The cast
     * to T is unchecked, so a wrong T fails only where the caller uses the result as a concrete
     * type.
     */
    fun <T> getItem(pos: Int): T {
        return visibleItems()[pos] as T
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            // The header binding is inflated without a parent, while task rows are inflated
            // against `parent` with attachToRoot false.
            val dataBinding = TaskListItemCategHeaderBinding.inflate(mInflater)
            return HeaderViewHolder(dataBinding)
        } else {
            val view: View = mInflater.inflate(
                R.layout.task_list_history_item,
                parent,
                false
            )
            return TaskViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            val headerViewHolder = holder as HeaderViewHolder
            getHeader(position, headerViewHolder)
            // The binding flag is set to whether this header's category is in `closedCateg`.
            headerViewHolder.binding.isOpened = closedCateg.contains(
                getItem<TaskCategoryBean>(headerViewHolder.absoluteAdapterPosition).metaId
            )
            // Clicking a header toggles its category id in `closedCateg`, looking the header up
            // again by `absoluteAdapterPosition` at click time. A full `notifyDataSetChanged`
            // follows because the visible row count changes.
            holder.itemView.setOnClickListener {
                if (closedCateg.contains(
                        getItem<TaskCategoryBean>(headerViewHolder.absoluteAdapterPosition).metaId
                    )
                ) closedCateg.remove(
                    getItem<TaskCategoryBean>(headerViewHolder.absoluteAdapterPosition).metaId
                )
                else {
                    closedCateg.add(
                        getItem<TaskCategoryBean>(headerViewHolder.absoluteAdapterPosition).metaId
                    )
                }
                notifyDataSetChanged()
            }
        } else {
            val taskViewHolder = holder as TaskViewHolder
            getView(position, taskViewHolder.root, taskViewHolder)
        }
    }

    private fun getHeader(position: Int, binding: HeaderViewHolder) {
        val categ = getItem<TaskCategoryBean>(position)

        // A null `metaId` marks the uncategorized group, which takes its emoji from a string
        // resource instead of the bean.
        val emoji = if (categ.metaId == null) { // Uncategorized
            binding.itemView.context.getString(R.string.common_emoji_uncategorized)
        } else {
            categ.emoji
        }
        binding.binding.categName.text = categ.name
        binding.binding.categEmoji.text = emoji
    }

    override fun getItemViewType(position: Int): Int {
        val item = visibleItems()[position]
        return if (item is TaskViewModel) VIEW_TYPE_ITEM else VIEW_TYPE_HEADER
    }

    override fun getItemCount(): Int {
        return visibleItems().size
    }

    /**
     * Returns [items] when categories aren't shown, otherwise [items]
     * without the tasks of closed categories.
     */
    fun visibleItems(): List<Any> {
        // Each call rebuilds the filtered list, and `getItemCount`, `getItemViewType` and
        // `getItem` all call this, so every lookup scans the whole `items` list.
        val hasUncateg = closedCateg.contains(null)
        val isCategoriesShown = mTaskCallbacks?.isCategoriesShown() == true
        return if (isCategoriesShown) {
            // Headers are always kept. A task row is dropped when its category id is in
            // `closedCateg`, or when the uncategorized group is collapsed and the row is flagged
            // `isUnCategorized`. Objects of any other type are dropped.
            items.filter {
                when (it) {
                    is TaskCategoryBean -> true
                    is TaskViewModel -> !closedCateg.contains(it.taskBeanCalculated.task.taskCategoryId) &&
                            (!hasUncateg || !it.isUnCategorized)
                    else -> false
                }
            }
        } else {
            // With categories hidden, the raw list is returned, so collapsed state has no effect.
            items
        }
    }

    private fun computeAssigneeView(profile: IProfile, placeHolder: Int): View {
        // The assignee row is inflated with no parent, so it gets default layout params when added
        // to `layAssignees`.
        val itemAssignee = mInflater.inflate(R.layout.task_list_item_assignee, null)
        val avatar = itemAssignee.findViewById<AvatarView>(R.id.avatar)
        avatar.fill(profile)
        return itemAssignee
    }

    /**
     * Keeps the row's root view so `onBindViewHolder` can pass it to `getView`.
     */
    inner class TaskViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        var root: View = root
    }

    inner class HeaderViewHolder(var binding: TaskListItemCategHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Pairs a computed task with the flag that `visibleItems` checks when the uncategorized group
     * (the null entry in `closedCateg`) is collapsed.
     */
    data class TaskViewModel(
        val taskBeanCalculated: TaskBeanCalculated,
        val isUnCategorized: Boolean
    )
}
