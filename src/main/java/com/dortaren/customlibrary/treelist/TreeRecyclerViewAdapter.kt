package com.dortaren.customlibrary.treelist

import android.content.Context
import android.util.TypedValue

import androidx.recyclerview.widget.RecyclerView

/**
 * Base RecyclerView adapter for a tree of [Node]s: it links the flat node list into a tree, shows
 * one row per visible node (the roots, and the children of every expanded node), indents each row
 * by its level and keeps each node's expand/collapse icon up to date. Subclasses create the rows
 * and bind a node to its row in [onBindNode].
 *
 * @param recyclerView       The list that shows the tree (the adapter needs nothing from it).
 * @param context            Context of the list.
 * @param nodes              The nodes, parents before their children. These same instances are
 *                           kept and changed (checked, expanded); null shows an empty tree.
 * @param defaultExpandLevel Nodes above this level start expanded: 1 opens the roots, so their
 *                           children show; 0 shows the roots only.
 * @param iconExpand         Drawable of a collapsed node that can be expanded.
 * @param iconNoExpand       Drawable of an expanded node.
 */
abstract class TreeRecyclerViewAdapter(
        recyclerView: RecyclerView,
        protected val context: Context,
        nodes: MutableList<Node<*, *>>?,
        defaultExpandLevel: Int,
        private val iconExpand: Int,
        private val iconNoExpand: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every node, in the order given.
     */
    protected val allNodes: List<Node<*, *>> = nodes ?: ArrayList()

    /**
     * The nodes that have a row, in row order.
     */
    protected var visibleNodes: List<Node<*, *>> = ArrayList()
        private set

    private val levelIndent = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, LEVEL_INDENT_DP, context.resources.displayMetrics).toInt()

    init {
        linkNodes()
        for (node in allNodes) {
            node.isExpand = node.level < defaultExpandLevel
        }
        refreshVisibleNodes()
    }

    /**
     * Binds [node] to its row. The row is already indented by the node's level.
     */
    abstract fun onBindNode(node: Node<*, *>, holder: RecyclerView.ViewHolder, position: Int)

    override fun getItemCount(): Int = visibleNodes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = visibleNodes[position]
        val itemView = holder.itemView
        itemView.setPaddingRelative(node.level * levelIndent, itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom)
        onBindNode(node, holder, position)
    }

    /**
     * Opens or closes the node of the row at [position] and redraws. Rows without children stay
     * as they are.
     */
    fun expandOrCollapse(position: Int) {
        val node = visibleNodes.getOrNull(position) ?: return
        if (node.isLeaf) return
        node.isExpand = !node.isExpand
        refreshVisibleNodes()
        notifyDataSetChanged()
    }

    /**
     * Ticks or clears [node] and all nodes below it. The caller redraws.
     */
    protected fun setChecked(node: Node<*, *>, checked: Boolean) {
        node.isChecked = checked
        for (child in node.children) {
            setChecked(child, checked)
        }
    }

    /**
     * Gives each node its parent: the nearest node before it whose id is its pId (so a repeated
     * id still finds the parent listed just above its children), else the first such node after
     * it. Nodes without one are roots.
     */
    private fun linkNodes() {
        for (node in allNodes) {
            node.parent = null
            node.children.clear()
        }
        for ((index, node) in allNodes.withIndex()) {
            var parent: Node<*, *>? = null
            for (i in index - 1 downTo 0) {
                if (allNodes[i].id == node.pId) {
                    parent = allNodes[i]
                    break
                }
            }
            if (parent == null) {
                parent = allNodes.subList(index + 1, allNodes.size).firstOrNull { it.id == node.pId }
            }
            if (parent != null) {
                node.parent = parent
                parent.children.add(node)
            }
        }
    }

    /**
     * Lists the roots in order, each followed by its visible descendants, and sets every node's
     * icon from its expanded state.
     */
    private fun refreshVisibleNodes() {
        val visible = ArrayList<Node<*, *>>()
        for (node in allNodes) {
            if (node.isRoot) addVisible(node, visible)
        }
        for (node in allNodes) {
            node.icon = when {
                node.isLeaf -> -1
                node.isExpand -> iconNoExpand
                else -> iconExpand
            }
        }
        visibleNodes = visible
    }

    private fun addVisible(node: Node<*, *>, visible: MutableList<Node<*, *>>) {
        visible.add(node)
        if (node.isExpand) {
            for (child in node.children) {
                addVisible(child, visible)
            }
        }
    }

    companion object {
        private const val LEVEL_INDENT_DP = 24f
    }
}
