/*
 * Shows a task list as one flat RecyclerView list that mixes category header rows with task rows.
 * Each row is a TaskItemViewModel, and a row whose task is null is a header. onCreateViewHolder
 * picks a layout from getItemViewType. onBindViewHolder first sets the row height, so task rows of
 * collapsed categories shrink to zero, and then fills the row through getView or getHeaderView.
 * Header clicks change the shared closedCategs set, save a copy of it on a background thread and
 * redraw every row; the complete button reports through TaskCallbacks and runs a sound and a
 * strike-through animation.
 */
package com.draladex.app.task.list

import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.roomdatabase.FWAppDatabase
import com.draladex.app.roomdatabase.entities.TaskListsClosedCategories
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.util.BitmapUtil.getTintedDrawable
import com.draladex.util.DateTimeUtil.formatRelativeDateTime
import com.draladex.util.StringUtil
import com.draladex.util.ViewHolder.get
import com.draladex.widget.AvatarView
import com.draladex.widget.BounceInterpolator
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * closedCategs holds the ids of collapsed categories, and a null entry means the uncategorized
 * group is collapsed. profiles maps account ids to profiles for the assignee avatars.
 * mTaskCallbacks may be null, and every use of it here goes through ?. or a null check.
 */
class TaskAdapter(
    context: Context,
    private val mTaskCallbacks: TaskCallbacks?,
    var profiles: Map<MetaId, IProfile>?,
    var closedCategs: HashSet<MetaId>,
) : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    companion object {
        /**
         * Values returned by getItemViewType and compared again in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val TASK_CATEG_HEADER = 1
        private const val TASK_ITEM = 2

        /**
         * One span object is shared. Calling setSpan again with a span that is already attached
         * moves it, so each animation frame stretches this one strike instead of stacking new
         * spans.
         */
        private val STRIKE_THROUGH_SPAN = StrikethroughSpan()
    }

    var draggingItem: MetaId? = null
    /**
     * While true, every header draws its arrow in the collapsed rotation.
     */
    var dragging = false

    private val mInflater = LayoutInflater.from(context)
    /**
     * The position in this list is the adapter position. Header rows have a null task.
     */
    var items = ArrayList<TaskItemViewModel>()

    interface OnStrikeAnimationEnd {
        fun onAnimEnd()
    }

    class TaskViewHolder(var root: View) : RecyclerView.ViewHolder(root)
    /**
     * As a data class it compares by value, so indexOf and remove in remove() match equal content.
     * isUncategorized marks task rows that belong to the uncategorized group.
     */
    data class TaskItemViewModel(val taskCategory: TaskCategoryBean?, val task: TaskBeanCalculated?, val isUncategorized: Boolean = false)
    /**
     * Passes list-diff results to the bound adapter. bind must be called first, because onChanged
     * dereferences adapter with !! and throws if none is bound.
     */
    class TaskListCallBack : ListUpdateCallback {
        var adapter: RecyclerView.Adapter<TaskViewHolder>? = null

        override fun onRemoved(position: Int, count: Int) {
            adapter?.notifyItemRangeRemoved(position, count)
        }
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter?.notifyItemMoved(fromPosition, toPosition)
        }
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter!!.notifyItemRangeChanged(position, count, payload)
        }
        fun bind(adapter: RecyclerView.Adapter<TaskViewHolder>) {
            this.adapter = adapter
        }
        /**
         * The lowest position seen by onInserted, or -1 before any insert. For example, inserts at
         * 5 and then at 2 leave it at 2. It is never reset here.
         */
        var firstInsert = -1
        override fun onInserted(position: Int, count: Int) {
            if (firstInsert == -1 || firstInsert > position)
                firstInsert = position
            adapter?.notifyItemRangeInserted(position, count)
        }
    }

    /**
     * Animates an int from 0 to text length + 1 over 100 ms. Each frame in 1..length-1 moves the
     * shared strike span to cover [0, value), and the last value fires onAnimEnd. For "Milk",
     * values run 0..5, spans end at 1 to 4, and 5 ends the animation. A frame is skipped when the
     * span would end right after a high surrogate, so emoji pairs are never split.
     */
    private fun animateStrikeThrough1(tv: TextView, onStrikeAnimationEnd: OnStrikeAnimationEnd) {
        val animator = ValueAnimator()
        animator.duration = 100

        val string = SpannableString(tv.text)
        val length = tv.length() + 1
        animator.setIntValues(0, length)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            if (value in 1 until length) {
                if (!Character.isHighSurrogate(string[value - 1])) {
                    string.setSpan(STRIKE_THROUGH_SPAN, 0, value, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv.text = string
                }
            }
            if (value == length) onStrikeAnimationEnd.onAnimEnd()
        }
        animator.start()
    }

    /**
     * If the row is now checked and the callbacks report showEveryTasks == false, completed rows
     * are removed at once with no animation. Otherwise the parent gets a bouncing shrink and grow.
     */
    private fun animateCheckBoxes(chkComplete: CheckBox, parent: View, viewHolder: TaskViewHolder) {
        if (chkComplete.isChecked) {
            if (mTaskCallbacks != null && mTaskCallbacks.showEveryTasks == false) {
                removeCompleted()
                return
            }
        }
        val animation = AnimationUtils.loadAnimation(parent.context, R.anim.shrink_grow_from_center)
        animation.interpolator = BounceInterpolator(.15, 15.0)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The position is read when the animation ends, so the row is rebound wherever it
                // has moved to.
                notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        parent.startAnimation(animation)
    }

    /**
     * Each call makes a new player, which releases itself when playback completes. The volume is 1
     * - ln(85)/ln(100), about 1 - 4.443/4.605 ≈ 0.035, on both channels.
     */
    private fun playSound(resID: Int, c: Context) {
        val mPlayer = MediaPlayer.create(c, resID)
        mPlayer.setOnCompletionListener { mediaPlayer -> mediaPlayer.release() }
        val volume = 1 - (Math.log(100 - 15.0) / Math.log(100.0)).toFloat()
        mPlayer.setVolume(volume, volume)
        mPlayer.start()
    }

    private fun showsDate(item: TaskBeanCalculated): Boolean {
        return item.isWithDueDate
    }

    private fun showsMedias(item: TaskBean): Boolean {
        return item.medias != null && item.medias.size > 0
    }

    // True when the description still has text after trimming whitespace and control characters
    private fun showsDescription(item: TaskBean): Boolean {
        val description = item.description
        var startIndex = 0
        var lastIdx = description.length - 1
        var isValid = false
        // The loop first moves startIndex past leading chars with code ≤ 32, then moves lastIdx
        // back from the end. For "  a ", this gives startIndex 2 and lastIdx 2, so the result is
        // "a". An all-blank string pushes startIndex past lastIdx and yields an empty string. The
        // description must be non-null, which getView ensures before it calls this.
        while (startIndex <= lastIdx) {
            val c = description[if (!isValid) startIndex else lastIdx]
            val whitespace = c.code <= 32
            if (!isValid) {
                if (!whitespace) {
                    isValid = true
                } else startIndex++
            } else {
                if (whitespace) lastIdx-- else break
            }
        }
        return description.subSequence(startIndex, lastIdx + 1).toString().isNotEmpty()
    }

    /**
     * A separator goes before an icon only if something is shown after it, in the order recipe,
     * description, photo, date. For example, the recipe separator shows if there is a date, media
     * or a description. Unknown types give GONE.
     */
    private fun getSeparatorVisibility(item: TaskBeanCalculated, type: String): Int {
        return when (type) {
            "recipe" -> if (showsDate(item) || showsMedias(item.task) || showsDescription(item.task)) View.VISIBLE else View.GONE
            "description" -> if (showsDate(item) || showsMedias(item.task)) View.VISIBLE else View.GONE
            "photo" -> if (showsDate(item)) View.VISIBLE else View.GONE
            else -> View.GONE
        }
    }

    /**
     * Binds one task row. A task with no metaId is drawn as a loading row, and the method returns
     * early. Otherwise every optional icon and separator is first reset to GONE, because holders
     * are recycled and still carry the visibility of a previous task.
     */
    fun getView(position: Int, res: View, viewHolder: TaskViewHolder): View {
        val taskCalculated = getItem(position)?.task!!
        val task = taskCalculated.task
        if (task.metaId == null) {
            get(res, R.id.conNormalItem).visibility = View.GONE
            get(res, R.id.conLoadingItem).visibility = View.VISIBLE

            (get(res, R.id.txtLoadingItem) as TextView).text = task.text
            get(res, R.id.pgbProgress).visibility = View.VISIBLE
            get(res, R.id.txtDueDate).visibility = View.GONE
            get(res, R.id.imgDueDateIcon).visibility = View.GONE
            (get(res, R.id.chkComplete) as CheckBox).isChecked = false

            return res
        } else {
            get(res, R.id.conNormalItem).visibility = View.VISIBLE
            get(res, R.id.conLoadingItem).visibility = View.GONE
            get(res, R.id.pgbProgress).visibility = View.GONE
            get(res, R.id.separatorRecipe).visibility = View.GONE
            get(res, R.id.imgRecipeIcon).visibility = View.GONE
            get(res, R.id.separatorDescriptionIcon).visibility = View.GONE
            get(res, R.id.imgDescriptionIcon).visibility = View.GONE
            get(res, R.id.separatorPhotoIcon).visibility = View.GONE
            get(res, R.id.imgPhotoIcon).visibility = View.GONE
            get(res, R.id.txtPhotoCount).visibility = View.GONE
            get(res, R.id.imgRecurrenceIcon).visibility = View.GONE
            get(res, R.id.txtRecurrence).visibility = View.GONE
        }
        val complete = taskCalculated.isCompleted

        // light is used for completed rows and dark for the rest. textColor tints the photo,
        // description, recurrence and recipe icons.
        val light = ResourcesCompat.getColor(res.context.resources, R.color.common_text_light, null)
        val dark = ResourcesCompat.getColor(res.context.resources, R.color.black_30, null)
        val textColor = if (complete) light else dark

        (get(res, R.id.chkComplete) as CheckBox).isChecked = complete

        val txtText = get(res, R.id.txtText) as TextView
        res.setOnClickListener {
            // The position is read at click time and checked, because adapterPosition can be -1
            // for a row that is no longer bound.
            if (viewHolder.adapterPosition in 0 until items.size) {
                mTaskCallbacks?.itemTextClicked(getItem(viewHolder.adapterPosition))
            }
        }


        // The capitalized text is used only for rows that are not complete. Completed rows show
        // the raw task.text.
        var txtString = StringUtil.capitalizeFirstLetter(task.text)
        // Makes description non-null so the later checks and showsDescription can read it.
        if (task.description == null) task.description = ""
        if (task.medias != null && task.medias!!.size > 0) {
            get(res, R.id.imgPhotoIcon).visibility = View.VISIBLE
            get(res, R.id.separatorPhotoIcon).visibility = getSeparatorVisibility(taskCalculated, "photo")
            (get(res, R.id.imgPhotoIcon) as ImageView).setColorFilter(textColor)
            (get(res, R.id.txtPhotoCount) as TextView).apply {
                // The count label appears only for two or more media. A single item shows the icon
                // alone.
                visibility = if (task.medias!!.size > 1) View.VISIBLE else View.GONE
                text = task.medias!!.size.toString()
                setTextColor(textColor)
            }
        }
        if (task.description != null && task.description!!.isNotEmpty()) {
            get(res, R.id.imgDescriptionIcon).visibility = View.VISIBLE
            get(res, R.id.separatorDescriptionIcon).visibility = getSeparatorVisibility(taskCalculated, "description")
            (get(res, R.id.imgDescriptionIcon) as ImageView).setColorFilter(textColor)
        }
        if (taskCalculated.isRecurrent) {
            (get(res, R.id.txtRecurrence) as TextView).text = taskCalculated.getRecurrenceText(res.context)
            get(res, R.id.imgRecurrenceIcon).visibility = View.VISIBLE
            get(res, R.id.txtRecurrence).visibility = View.VISIBLE
            (get(res, R.id.imgRecurrenceIcon) as ImageView).setColorFilter(textColor)
            (get(res, R.id.txtRecurrence) as TextView).setTextColor(textColor)
        }
        // The label starts hidden and is shown only when refId resolves to a recipe. A dish goes
        // through dishBeanMap to its recipeId and then recipeBeanMap, while a recipe id goes
        // straight to recipeBeanMap. A failed lookup leaves it hidden.
        val txtRecipe = get(res, R.id.txtRecipe) as TextView
        txtRecipe.visibility = View.GONE
        if (task.refId != null) {
            if (task.refId!!.type === MetaIdTypeEnum.dish) {
                val dishBean = mTaskCallbacks?.dishBeanMap?.get(task.refId!!)
                if (null != dishBean) {
                    val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(dishBean.recipeId)
                    if (null != recipeBean) {
                        get(res, R.id.separatorRecipe).visibility = getSeparatorVisibility(taskCalculated, "recipe")
                        get(res, R.id.imgRecipeIcon).visibility = View.VISIBLE
                        txtRecipe.text = recipeBean.name
                        txtRecipe.visibility = View.VISIBLE
                    }
                }
            } else if (task.refId!!.type === MetaIdTypeEnum.recipe) {
                val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(task.refId!!)
                if (null != recipeBean) {
                    get(res, R.id.separatorRecipe).visibility = getSeparatorVisibility(taskCalculated, "recipe")
                    get(res, R.id.imgRecipeIcon).visibility = View.VISIBLE
                    txtRecipe.text = recipeBean.name
                    txtRecipe.visibility = View.VISIBLE
                }
            }
            (get(res, R.id.imgRecipeIcon) as ImageView).setColorFilter(textColor)
            txtRecipe.setTextColor(textColor)
        } else {
            txtRecipe.text = ""
        }
        // Completed text gets strike-through and light-color spans over its whole length. Text
        // that is not complete is shown plain with the default color and a white background.
        if (complete) {
            val spannable = SpannableStringBuilder()
            spannable.append(task.text)
            spannable.setSpan(StrikethroughSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(light), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtText.text = spannable
        } else {
            res.setBackgroundResource(R.color.common_white)
            txtText.text = txtString
            txtText.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.common_text_default, null))
        }
        var date: Date?
        val txtDueDate = get(res, R.id.txtDueDate) as TextView
        val imgDueDateIcon = get(res, R.id.imgDueDateIcon) as ImageView
        // The date color follows the state: completed uses light, overdue uses the overdue color,
        // and anything else uses textColor with a black_30 icon.
        if (taskCalculated.isWithDueDate) {
            date = taskCalculated.displayDate
            if (null != date) {
                txtDueDate.text = formatRelativeDateTime(res.context, date.time)
            }
            if (complete) {
                txtDueDate.setTextColor(light)
                imgDueDateIcon.setImageDrawable(
                    getTintedDrawable(
                        res.context,
                        R.drawable.common_event_16dp,
                        R.color.common_text_light
                    )
                )
            } else {
                if (taskCalculated.isOverdue) {
                    txtDueDate.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.task_overdue_date, null))
                    imgDueDateIcon.setImageDrawable(
                        getTintedDrawable(
                            res.context,
                            R.drawable.common_event_16dp,
                            R.color.task_overdue_date
                        )
                    )
                } else {
                    txtDueDate.setTextColor(textColor)
                    imgDueDateIcon.setImageDrawable(
                        getTintedDrawable(
                            res.context,
                            R.drawable.common_event_16dp,
                            R.color.black_30
                        )
                    )
                }
            }
            txtDueDate.visibility = View.VISIBLE
            imgDueDateIcon.visibility = View.VISIBLE
        } else {
            txtDueDate.visibility = View.GONE
            imgDueDateIcon.visibility = View.GONE
        }

        // The button toggles the checkbox beside it before reading the row position, then stamps
        // lastActionDate and completedDate on both check and uncheck and reports the new state.
        // Only checking plays the pop sound and runs the strike animation on the txtText found in
        // the button's grandparent. That animation's end callback does nothing.
        val view = get(res, R.id.btnComplete)
        view.setOnClickListener {
            val par = it.parent as View
            val chkComplete = get(par, R.id.chkComplete) as CheckBox
            chkComplete.toggle()
            val position = viewHolder.absoluteAdapterPosition
            if (itemCount <= position || position < 0) {
                return@setOnClickListener
            }
            val item = getItem(position)
            val task = item.task!!.task
            task.lastActionDate = Date()
            task.completedDate = Date()

            if (chkComplete.isChecked) {
                mTaskCallbacks?.setComplete(task, chkComplete.isChecked, true)
                playSound(R.raw.sound_pop, it.getContext())
                val parent = par.parent as View
                val tv = get(parent, R.id.txtText) as TextView
                animateStrikeThrough1(tv, object : OnStrikeAnimationEnd {
                    override fun onAnimEnd() {
                    }
                })
            } else {
                mTaskCallbacks?.setComplete(task, chkComplete.isChecked, true)
            }
        }

        val layAssignees = get(res, R.id.layAssignees) as ViewGroup
        // Avatars are rebuilt on every bind, so clearing first stops recycled rows from piling
        // them up. Assignees with no entry in profiles are skipped, so the layout can be visible
        // but empty.
        layAssignees.removeAllViews()
        if (task.assignee.size == 0) {
            layAssignees.visibility = View.GONE
        } else {
            for (assigneeBean in task.assignee) {
                val metaId = assigneeBean.accountId
                val metaId1 = MetaId(MetaIdTypeEnum.account, metaId)

                val profile = profiles?.get(metaId1)
                if (profile != null) {
                    layAssignees.addView(computeAssigneeView(profile, R.drawable.fw_contact_default))
                }
            }
            layAssignees.visibility = View.VISIBLE
        }

        return res
    }

    /**
     * Appends a row and notifies its new last index.
     */
    fun add(t: TaskItemViewModel) {
        items.add(t)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Drops all rows and redraws everything.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The index is taken before removal, so the notification names the row's old position. Only
     * the first equal entry is removed.
     */
    fun remove(bean: TaskItemViewModel?) {
        val index = items.indexOf(bean)
        items.remove(bean)
        notifyItemRemoved(index)
    }

    /**
     * Out-of-range positions throw, which is why the click handlers check bounds first.
     */
    fun getItem(pos: Int): TaskItemViewModel {
        return items[pos]
    }

    /**
     * Walks the positions from 0 to the starting item count and removes each row whose task is
     * completed, through remove().
     */
    private fun removeCompleted() {
        for (i in 0 until itemCount) {
            if (getItem(i) == null) continue

            if (getItem(i)!!.task!!.isCompleted) {
                remove(getItem(i))
            }
        }
    }

    /**
     * A row with no task is a category header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position)?.task == null) TASK_CATEG_HEADER else TASK_ITEM
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TaskViewHolder {
        if (viewType == TASK_CATEG_HEADER) {
            val v = mInflater.inflate(R.layout.task_list_item_categ_header, viewGroup, false)
            return TaskViewHolder(v)
        } else {
            val v = mInflater.inflate(R.layout.task_list_item, viewGroup, false)
            return TaskViewHolder(v)
        }
    }

    /**
     * Position 0 is always given a height of 1 px. A task row gets height 0 only while category
     * headers are shown and either its category id is in closedCategs, or null is in it and the
     * row is uncategorized. For example, with closedCategs = {C1}, a C1 task collapses. Headers
     * and all other rows wrap their content.
     */
    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams
        if (position == 0) {
            layoutParams.height = 1
        } else {
            if (getItemViewType(position) == TASK_ITEM) {
                val showTaskCategHeaders = mTaskCallbacks?.currentCategory?.isTaskCategoriesHidden == false
                if (showTaskCategHeaders) {
                    if (closedCategs.contains(getItem(position)?.task?.task?.taskCategoryId)) {
                        layoutParams.height = 0
                    } else if (closedCategs.contains(null)) {
                        if (getItem(position)?.isUncategorized == true) {
                            layoutParams.height = 0
                        } else layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reassigning the params makes the height change take effect on a recycled view.
        holder.itemView.layoutParams = layoutParams
        if (getItemViewType(position) == TASK_ITEM) {
            getView(position, holder.root, holder)
        } else {
            getHeaderView(position, holder.root, holder)
            holder.root.setOnClickListener {
                // Toggles this header's category in closedCategs. The uncategorized header has no
                // category, so null is toggled. The position is read at click time.
                val position = holder.adapterPosition
                if (position !in 0 until items.size) return@setOnClickListener
                if (closedCategs.contains(getItem(position)?.taskCategory?.metaId))
                    closedCategs.remove(getItem(position)?.taskCategory?.metaId)
                else closedCategs.add(getItem(position)?.taskCategory?.metaId)

                // The copy fixes the set's contents for the background write, so later toggles
                // cannot change it mid-save. The copy is stored under the current category's id
                // string and is not saved when there is no current category. A full refresh is
                // needed because one toggle changes the height of every row in that category and
                // the header's arrow.
                val closedSnapshot = HashSet(closedCategs)
                CoroutineScope(Dispatchers.IO).launch {
                    val metaid = mTaskCallbacks?.currentCategory?.metaId
                    if (metaid != null)
                        FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).taskListClosedDAO()
                            .insertOrUpdate(TaskListsClosedCategories(metaid.toString(), closedSnapshot))
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * A named category shows its emoji only when one is set. The null category uses the
     * uncategorized strings. The arrow turns to -90° when collapsed or dragging, and 90°
     * otherwise.
     */
    private fun getHeaderView(position: Int, res: View, viewHolder: TaskViewHolder) {
        val categ = getItem(position)?.taskCategory
        if (null != categ) {
            res.findViewById<TextView>(R.id.categEmoji).text = categ.emoji
            res.findViewById<TextView>(R.id.categEmoji).visibility = if (null == categ.emoji) View.GONE else View.VISIBLE
            res.findViewById<TextView>(R.id.categName).text = categ.name
            res.findViewById<ImageView>(R.id.icDrop).rotation = if (dragging || closedCategs.contains(categ.metaId)) -90f else 90f

        } else {
            res.findViewById<TextView>(R.id.categEmoji).text = DralaDexApplication.getApplication().getText(R.string.common_emoji_uncategorized)
            res.findViewById<TextView>(R.id.categEmoji).visibility = View.VISIBLE

            res.findViewById<TextView>(R.id.categName).text =
                DralaDexApplication.getApplication().getText(R.string.common_uncategorized)
            res.findViewById<ImageView>(R.id.icDrop).rotation = if (dragging || closedCategs.contains(null)) -90f else 90f
        }
    }

    /**
     * Inserts at index i, shifting later rows down by one.
     */
    fun insert(t: TaskItemViewModel, i: Int) {
        items.add(i, t)
        notifyItemInserted(i)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inflated with no parent, so the view takes its layout params from the addView call in
     * getView.
     */
    private fun computeAssigneeView(profile: IProfile, placeHolder: Int): View {
        val v = mInflater.inflate(R.layout.task_list_item_assignee, null)
        val avatar = v.findViewById<AvatarView>(R.id.avatar)
        avatar.fill(profile)
        return v
    }
}
