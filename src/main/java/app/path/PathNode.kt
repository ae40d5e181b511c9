/*
 * Keeps a named path as an array of FieldElement nodes, along with state and flags. setPathData
 * either replaces that array through l_2.v or writes the new values into the existing elements.
 * The copy constructor takes name, flags and nodes from another PathNode.
 */
package app.path

import app.tasks2.FieldElement

abstract class PathNode : BaseNode {

    @JvmField
    var nodes: Array<FieldElement>? = null

    @JvmField
    var state: Int = 0

    @JvmField
    var name: String? = null

    @JvmField
    var flags: Int = 0

    constructor() : super()

    open fun getPathData(): Array<FieldElement>? {
        return nodes
    }

    open fun getPathName(): String? {
        return name
    }

    open fun setPathData(data: Array<FieldElement>?) {
        if (!kotlin.jvm.internal.l_2.o(this.nodes, data)) {
            this.nodes = kotlin.jvm.internal.l_2.v(data)
        } else {
            // same shape: copy the values into the existing nodes
            val current = this.nodes!!
            // This branch writes into the existing elements, so any code holding this array sees
            // the new values. It relies on current having at least as many elements as data, and
            // each element at least as many params.
            for (i in data!!.indices) {
                current[i].type = data[i].type
                var j = 0
                while (true) {
                    val params = data[i].params
                    if (j >= params.size) {
                        break
                    }
                    current[i].params[j] = params[j]
                    j++
                }
            }
        }
    }

    constructor(pathNode: PathNode) : super() {
        this.name = pathNode.name
        this.flags = pathNode.flags
        this.nodes = kotlin.jvm.internal.l_2.v(pathNode.nodes)
    }
}
