<%@ taglib uri="http://example.com/demo" prefix="d" %>
<html>
<body>
<d:goodbye/>
<d:hello name="Bob2" size="3"/>
<d:hello name="bob" times="many"/>
<% int count = "three"; %>
<p style="color: red; margin 2px">styled</p>
</body>
</html>
