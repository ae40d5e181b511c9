/*
 * Creates a fresh CharacterListAdapter on every invocation of this factory.
 */
package creator

import characterlist.CharacterListAdapter

internal object CharacterAdapterFactory : () -> CharacterListAdapter {
    override fun invoke(): CharacterListAdapter = CharacterListAdapter()
}
