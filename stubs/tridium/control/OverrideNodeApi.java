// Stand-in for the station host's class of this name, holding only what this module calls.
package tridium.control;

import tridium.api.NodeApi;
import tridium.api.User;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsUser;

/** The API of an override node: a client sets the override value. */
public class OverrideNodeApi
  extends NodeApi
{
  public OverrideNodeApi(OverrideNode node) { super(node); }

  public void setOverrideValue(float value, User user) throws Exception
  {
    ((OverrideNode)getNode()).doSetOverrideValue(new DsFloat(value), DsUser.toHandle(user));
  }
}
