package com.dortaren.customlibrary.treelist

/**
 * One entry of a tree shown by a TreeRecyclerViewAdapter. Nodes are given as a flat list; a node
 * whose [pId] equals another node's [id] becomes that node's child, the others are roots.
 *
 * @param T    Type of the ids.
 * @param B    Type of the caller's payload.
 * @param id   Id of this node.
 * @param pId  Id of the parent node, or an id no node has (e.g. "-1") for a root.
 * @param name Text shown for the node.
 * @param bean The caller's payload, e.g. the id of the object the node stands for.
 */
class Node<T, B>(val id: T, val pId: T, val name: String, val bean: B) {

    /**
     * Whether the node is ticked. The adapter changes it on this same instance, so the caller
     * reads the choice back from the nodes it passed in.
     */
    var isChecked: Boolean = false

    /**
     * Whether the children are shown.
     */
    var isExpand: Boolean = false

    /**
     * Drawable of the expand/collapse arrow, or -1 for a node without children. Set by the adapter.
     */
    var icon: Int = -1

    /**
     * The parent node; null for a root. Set by the adapter when it links the list.
     */
    var parent: Node<*, *>? = null

    /**
     * The child nodes, in the order of the flat list.
     */
    val children: MutableList<Node<*, *>> = ArrayList()

    /**
     * Depth in the tree: 0 for a root, 1 for its children, and so on.
     */
    val level: Int
        get() = parent?.let { it.level + 1 } ?: 0

    val isRoot: Boolean
        get() = parent == null

    val isLeaf: Boolean
        get() = children.isEmpty()
}
